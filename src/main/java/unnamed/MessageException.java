/*
 * Exception that stores its own message and returns it from an overriding getMessage instead of
 * passing it to the superclass.
 */
package unnamed;

public class MessageException extends ObjectException
{
	private static final long serialVersionUID = 7867615120623786386L;

	private String message;

	public MessageException(String message)
	{
		super();
		this.message = message;
	}

	public String getMessage()
	{
		return message;
	}

}
