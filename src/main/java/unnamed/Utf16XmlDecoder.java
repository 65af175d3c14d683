/*
 * Decodes big-endian UTF-16 byte pairs into characters, checking each one against the XML
 * character rules. Both decoders turn a lone CR or a CR LF pair into one '\n'. The carriage-return
 * flag persists between calls so a pair split across buffers still yields one newline; reset
 * clears it. decode throws on an illegal character, while decodePartial stops quietly at one or
 * just after a '>'.
 */
package unnamed;

import java.io.CharConversionException;

public final class Utf16XmlDecoder implements ByteDecoder {
	private boolean lastWasCarriageReturn = false;

	/**
	 * Creates a CharDecoder that decodes UTF-16 XML characters.
	 * 	
	 * @return A suitable character decoder.
	 */
	public CharDecoder copy() {
		return duplicate();
	}


	public ByteDecoder duplicate() {
		return new Utf16XmlDecoder();
	}


	public int getMinLength() {
		return 2;
	}


	public int getMaxLength() {
		return 2;
	}


	public void reset() {
		lastWasCarriageReturn = false;
	}


	/**
	 * Reads at most length bytes from in starting at debug and writes at most r characters into
	 * out starting at xx; a trailing odd byte is left unread. Bytes 00 41 00 0D 00 0A give "A\n",
	 * with 6 bytes consumed and 2 characters produced.
	 */
	public void decode(byte[] in, int debug, int length, char[] out, int xx,
			int r, int[] decodedBytes) throws CharConversionException {
		char inChar;
		int i, o;

		for (i = 0, o = 0; (i + 1) < length && o < r; i += 2) {
			/*
			 * Combine two bytes (big-endian) into one character.
			 */
			inChar = (char) (((0x00FF & in[debug + i]) << 8) | (0x00FF & in[debug
					+ (i + 1)]));
			if (inChar >= 0x0020) {
				if (inChar <= '\uDFFF'
						|| (inChar >= '\uE000' && inChar <= '\uFFFD')
						|| (inChar >= 0x10000 && inChar <= 0x10FFFF)) {
					lastWasCarriageReturn = false;
					out[xx + o++] = inChar;
				} else {
					throw new CharPositionException(
							"Illegal XML Character: 0x" + Integer.toHexString(inChar));
				}
			} else {
				switch (inChar) {
				case 0x0009: // HT
					lastWasCarriageReturn = false;
					out[xx + o++] = '\t';
					break;
				case 0x000A: // LF
					if (lastWasCarriageReturn) {
						lastWasCarriageReturn = false;
					} else {
						out[xx + o++] = '\n';
					}
					break;
				case 0x000D: // CR
					lastWasCarriageReturn = true;
					out[xx + o++] = '\n';
					break;
				default:
					throw new CharPositionException(
							"Illegal XML character: 0x" + Integer.toHexString(inChar));
				}
			}
		}

		// Index 0 holds bytes consumed and index 1 characters written, so callers can advance both
		// buffers.
		decodedBytes[0] = i;
		decodedBytes[1] = o;
	}

	public void decodePartial(byte[] in, int debug, int length, char[] out, int xx,
			int r, int[] decodedBytes) throws CharConversionException {
		char inChar;
		int i, o;

		for (i = 0, o = 0; (i + 1) < length && o < r; i += 2) {
			/*
			 * Combine two bytes (big-endian) into one character.
			 */
			inChar = (char) (((0x00FF & in[debug + i]) << 8) | (0x00FF & in[debug
					+ (i + 1)]));
			if (inChar >= 0x0020) {
				if (inChar <= '\uDFFF'
						|| (inChar >= '\uE000' && inChar <= '\uFFFD')
						|| (inChar >= 0x10000 && inChar <= 0x10FFFF)) {
					lastWasCarriageReturn = false;
					out[xx + o++] = inChar;
					// stop after the end of a tag
					if( inChar == '>' )
						{
						// The break skips the loop's own step, so the '>' pair is counted here.
						i+=2;
						break;
						}
				}  
				else {
					// Stops with i still at the rejected pair, leaving it unconsumed for the
					// caller.
					break;
				}
					
			} else {
				switch (inChar) {
				case 0x0009: // HT
					lastWasCarriageReturn = false;
					out[xx + o++] = '\t';
					break;
				case 0x000A: // LF
					if (lastWasCarriageReturn) {
						lastWasCarriageReturn = false;
					} else {
						out[xx + o++] = '\n';
					}
					break;
				case 0x000D: // CR
					lastWasCarriageReturn = true;
					out[xx + o++] = '\n';
					break;
				default:
					// A disallowed control character likewise ends decoding before its bytes are
					// counted.
					decodedBytes[0] = i;
					decodedBytes[1] = o;
					return;
				}
			}
		}

		decodedBytes[0] = i;
		decodedBytes[1] = o;
	}

}
