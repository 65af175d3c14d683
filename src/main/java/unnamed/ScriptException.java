/*
 * Exception for script errors, with or without a message, extending NestedException.
 */
package unnamed;

public class ScriptException extends NestedException {
	public static final long serialVersionUID = 1L;

	public ScriptException() {
	}

	public ScriptException(String message) {
		super(message);
	}

}
