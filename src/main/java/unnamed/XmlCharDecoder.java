/*
 * Turns bytes into XML characters, one byte per char, taking each byte as its unsigned value 0 to
 * 255, and normalises line ends: a CR becomes LF, and an LF right after a CR is dropped. The CR
 * flag is instance state that lasts across calls. A CR that ends one buffer therefore still
 * swallows an LF that starts the next. reset clears the flag.
 */
package unnamed;

import java.io.CharConversionException;

/**
 * Basic XML character decoder.
 */
public final class XmlCharDecoder implements ByteDecoder {

    private boolean lastWasCarriageReturn = false;

    public CharDecoder copy() {
        return duplicate();
    }

    /**
     * A fresh decoder, so the copy starts with the CR flag cleared whatever this one holds.
     */
    public ByteDecoder duplicate() {
        return new XmlCharDecoder();
    }

    public int getMinLength() {
        return 1;
    }

    public int getMaxLength() {
        return 1;
    }

    public void reset() {
        lastWasCarriageReturn = false;
    }

    public void decode(byte[] in, int inOffset, int inLength, char[] out,
            int outOffset, int outLength, int[] lengths) throws CharConversionException {
        decodeChars(in, inOffset, inLength, out, outOffset, outLength, lengths, false);
    }

    public void decodePartial(byte[] in, int inOffset, int inLength, char[] out,
            int outOffset, int outLength, int[] lengths) throws CharConversionException {
        decodeChars(in, inOffset, inLength, out, outOffset, outLength, lengths, true);
    }

    private void decodeChars(byte[] in, int inOffset, int inLength, char[] out,
            int outOffset, int outLength, int[] lengths, boolean partial)
            throws CharConversionException {

        int j = 0;

        int i;
        // Stops when the input is used up or out has no room left; lengths then reports how far
        // each side got: bytes read in [0], chars written in [1].
        for (i = 0; i < inLength && j < outLength; i++) {

            char c = (char) (in[inOffset + i] & 0xFF);
            if (c >= 0x20) {
                lastWasCarriageReturn = false;
                out[outOffset + j++] = c;
            } else {
                switch (c) {

                case 0x9:
                    // Tab is kept as is.
                    lastWasCarriageReturn = false;
                    out[outOffset + j++] = 0x9;
                    break;

                // Example: the bytes 'a', CR, LF, 'b' give "a\nb" with lengths {4, 3}, because the
                // CR writes the LF and the LF after it is consumed without output.
                case 0xa:
                    // Line feed.
                    if (lastWasCarriageReturn) {
                        lastWasCarriageReturn = false;
                    } else {
                        out[outOffset + j++] = 0xa;
                    }
                    break;

                case 0xd:
                    // Carriage return: Really a line feed, but with special
                    // processing so next line feed is ignored.
                    lastWasCarriageReturn = true;
                    out[outOffset + j++] = 0xa;
                    break;

                default:
                    // In partial mode lengths[0] points at the bad byte, which is left unconsumed
                    // for the caller.
                    if (partial) {
                        // Stop decoding when a bad character is seen.
                        lengths[0] = i;
                        lengths[1] = j;
                        return;
                    }
                    throw new CharPositionException("Illegal XML character: 0x" +
                            Integer.toHexString(c));
                }
            }
        }

        lengths[0] = i;
        lengths[1] = j;
    }
}
