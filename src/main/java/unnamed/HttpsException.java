package unnamed;

/**
 * Exception thrown to indicate an error while managing resources fetched over the
 * https protocol
 *
 */
public class HttpsException  extends ApplicationException
{
	private static final long serialVersionUID = 1L;
	private Exception cause = null;

	public HttpsException(Exception cause) {
		this.cause = cause;
	}

	/**
	 * The cause must not be null, or this throws NullPointerException.
	 */
	@Override
	public String getMessage() {
		return "HTTPS Exception: " + cause.getMessage();
	}
}
