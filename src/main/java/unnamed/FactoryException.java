package unnamed;

/**
 * Failure to find or create a parser factory, with the exception that caused it.
 */
public class FactoryException extends Exception
{
	public static final long serialVersionUID = 1L;

	private Exception exception;

	public FactoryException(Exception exception, String message)
	{
		super(message);
		this.exception = exception;
	}

	public Exception getException()
	{
		return exception;
	}
}
