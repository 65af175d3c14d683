package unnamed;

/**
 * Thrown when the maximum number of requests per session is exceeded
 *
 */
public class RequestLimitException extends ApplicationException
{
	private static final long serialVersionUID = 1L;

	public RequestLimitException()
	{
		
	}
	
	/**
	 * Fixed text; the constructor takes no message to override it.
	 */
	public String getMessage()
	{
		return "Exceeded maximum number of requests per session";
	}
}
