/*
 * An application exception whose message is always the fixed "Session Expired." text.
 */
package unnamed;

public class SessionExpiredException extends ApplicationException {
	private static final long serialVersionUID = 1L;
	public String getMessage(){
		return "Session Expired.";
	}

}
