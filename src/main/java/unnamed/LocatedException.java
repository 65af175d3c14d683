/*
 * Exception that records where a problem was found: a file string, a class-name string, and line
 * and column numbers. Callers supply these either directly or through a SourceLocator, and the
 * accessors return them unchanged.
 */
package unnamed;

/**
 * An extension of <code>Exception</code> that keeps track of a
 * file and (optionally) line and column number.
 */
public class LocatedException extends NestedException {
    public static final long serialVersionUID = 1L;
    private String file;
    private String className;
    private int line;
    private int column;

    /**
     * Takes the locator's public id as the file and its system id as the class name. A null
     * locator leaves both strings null and sets the line and column to -1.
     */
    public LocatedException(String message, SourceLocator locator) {
    	super(message);
    	
    	if (locator != null) {
    		setLocation(locator.getPublicId(), locator.getSystemId(),
    				locator.getLineNumber(), locator.getColumnNumber());
    	} else {
    		setLocation(null, null, -1, -1);
    	}
    }
    
    public LocatedException(String message, SourceLocator locator, Exception ex) {
    	super(message, ex);
    	
    	if (locator != null) {
    		setLocation(locator.getPublicId(), locator.getSystemId(),
    				locator.getLineNumber(), locator.getColumnNumber());
    	} else {
    		setLocation(null, null, -1, -1);
    	}
    }
    
    /**
     * Stores the given location as it is, with no defaulting for nulls or negative numbers.
     */
    public LocatedException(String message, String file, String className, int line, int column) {
    	super(message);
    	    	
        setLocation(file, className, line, column);
    }
    

    public LocatedException(String message, String file, String className, int line, int column, Exception ex) {
    	super(message, ex);
    	
    	setLocation(file, className, line, column);
    }
        
    private void setLocation(String file, String className, int line, int column) {
    	this.file = file;
    	this.className = className;
		this.line = line;
		this.column = column;
    }

    public String getFile() {
    	return this.file;
    }
    
    public String getClassName() {
    	return this.className;
    }
    
	public int getLineNumber() {
		return this.line;
	}

	public int getColumn() {
		return this.column;
	}
}
