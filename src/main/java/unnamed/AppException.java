/*
 * Application error type on NestedException, adding only a no-argument and a message constructor.
 */
package unnamed;

public class AppException extends NestedException
{
	public static final long serialVersionUID = 1L;

	public AppException()
	{
		super();
	}

	public AppException(String message)
	{
		super(message);
	}
}
