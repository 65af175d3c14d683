package unnamed;

/**
 * 
 * This class implements an Exception class that can be chained to another exception. 
 * It can be used to connect exceptions to help generate useful error messages from a 
 * higher level of abstraction.
 *
 */
public class ChainedException extends Exception {
	public static final long serialVersionUID = 1L;
	/**
	 * Kept in its own field; these constructors do not set Throwable's cause, so getCause()
	 * returns null.
	 */
	private Exception cause = null;
    
    /**
     * Default construction
     */
    public ChainedException() { }
    
    /**
     * Constructs an exception with a message
     * 
     * @param msg the message
     */
    public ChainedException(String msg) {
        super(msg);
    }
    
    /**
     * Contructs an exception chained to another exception
     * 
     * @param cause the exception to which this exception is chained
     */
    public ChainedException(Exception cause) {
        // The message comes from cause.toString(), so it includes the cause's class name. A null
        // cause throws NullPointerException here.
        super(cause.toString());
        this.cause = cause;
    }
    
    /**
     * Contructs an exception chained to another exception and with an additional message
     * 
     * @param cause the exception to which this exception is chained
     * @param msg the message 
     */
    public ChainedException(Exception cause, String msg) {
        super(msg);
        this.cause = cause;
    }
    
    /**
     * The message of the exception is returned. If no message is provided when the 
     * exception is created, the cause's message is returned.
     * 
     * @return the message
     */
    public String getMessage() {
        // Also covers ChainedException(cause, null): the message then falls back to the cause's.
        String msg = super.getMessage();
        if ((msg == null) && (this.cause != null)) {
            return this.cause.getMessage();
        }
        return msg;
    }
    
    /**
     * Returns the exception to which this exception is chained. It could be a 
     * ChainedException or a normal exception.
     * 
     * @return the cause of this Exception
     */
    public Exception getException() {
        return this.cause;
    }
}
