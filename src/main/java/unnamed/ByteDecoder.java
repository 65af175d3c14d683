/*
 * Extends CharDecoder with a partial decode from a slice of a byte array into a bounded slice of a
 * char array, and with a duplicate method.
 */
package unnamed;

import java.io.CharConversionException;

public interface ByteDecoder extends CharDecoder {

    public void decodePartial(byte[] input, int inputOffset, int inputLength, char[] output,
            int outputOffset, int maxOutputCapacity, int[] needAdditionalCapacity)
            throws CharConversionException;

    public ByteDecoder duplicate();

}
