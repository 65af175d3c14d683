/*
 * IOException carrying the line and column of a script parse error. The shorter constructors set
 * both to -1, and the no-argument constructor also leaves the message null.
 */
package unnamed;

import java.io.IOException;

public class ScriptParseException extends IOException {

	public static final long serialVersionUID = 1L;
	
	public int line;
	public int column;

	public ScriptParseException() {
		this(null);
	}
	
	public ScriptParseException(String message) {
		this(message, -1, -1);
	}
	
	public ScriptParseException(String message, int line, int column) {
		super(message);
		this.line = line;
		this.column = column;
	}
	
	public int getLine() {
		return line;
	}
	
	public int getColumn() {
		return column;
	}
}
