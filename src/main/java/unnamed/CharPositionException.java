/*
 * CharConversionException carrying public line and column fields, which stay 0 until a caller sets
 * them.
 */
package unnamed;

import java.io.CharConversionException;

public class CharPositionException extends CharConversionException
{
	public static final long serialVersionUID = 1L;

	public int line;
	
	public int column;

	public CharPositionException( String message )
	{ super( message );
	}
}
