package unnamed;

/**
 * Application exception with an optional message. It adds nothing to NestedException.
 */
public class AppException2 extends NestedException
{
	public static final long serialVersionUID = 1L;

	public AppException2()
	{
		super();
	}

	public AppException2(String message)
	{
		super(message);
	}
}
