package unnamed;

import java.io.CharConversionException;

/**
* when error occur:
* error raise CharConversionException
*/


public interface CharDecoder {
	/**
   	* @return minimim number of bytes which form character
   	*/
  	public int getMinLength();
  	/**
   	* @return maximum number of bytes which form character
   	*/
  	public int getMaxLength();
  	/**
  	*  decode function
  	*/
  	public void decode(final byte[] in, int inOffset, int inLength,
  		                 final char[] out,int outOffset,int outLength, int[] byteCount) throws CharConversionException;
  	/**
   	* @return copy of it self
   	*/
  	public CharDecoder copy();
  	/**
   	*	reset instance
   	*/
   	public void reset();    
   
}
