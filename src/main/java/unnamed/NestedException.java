package unnamed;

/**
 * The wrapped exception is kept in its own field and not passed to Throwable, so getCause() does
 * not return it.
 */
public class NestedException extends Exception
{
	public static final long serialVersionUID = 1L;

	private Exception cause;

	/**
	 * Default constructor
	 */
	public NestedException()
	{
		super();

		cause = null;
	}

	/**
	 * Construct with short description of exception
	 * @param s Description
	 */
	public NestedException(String s)
	{
		super(s);

		cause = null;
	}

	/**
	 * Wraps an existing {@link Exception}
	 * @param e {@link Exception} to be wrapped
	 */
	public NestedException(Exception e)
	{
		super();

		cause = e;
	}

	/**
	 * Wraps an existing {@link Exception} with a description
	 * @param s Description of the wrapping {@link Exception}
	 * @param e {@link Exception} to be wrapped
	 */
	public NestedException(String s, Exception e)
	{
		super(s);

		cause = e;
	}

	/* (non-Javadoc)
	 * @see java.lang.Throwable#getMessage()
	 */
	@Override
	public String getMessage()
	{
		String msg = super.getMessage();

		// A message given to this exception wins; the wrapped message is used only when none was
		// given.
		if(msg == null && cause != null)
			return cause.getMessage();
		else
			return msg;
	}

	/**
	 * Obtains the nested {@link Exception}
	 */
	public Exception getException()
	{
		return cause;
	}

	/* (non-Javadoc)
	 * @see java.lang.Throwable#toString()
	 */
	@Override
	public String toString()
	{
		// When an exception is wrapped, only the wrapped exception's text is reported and this
		// one's message is dropped.
		if(cause != null)
			return cause.toString();
		else
			return super.toString();
	}
}
