package unnamed;

/**
 * A parser cannot be created with the requested configuration.
 */
public class ParseException extends Exception
{
	public static final long serialVersionUID = 1L;

	public ParseException()
	{
		super();
	}

	public ParseException(String message)
	{
		super(message);
	}
}
