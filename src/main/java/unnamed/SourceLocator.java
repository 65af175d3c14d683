/*
 * Declares getters for a position's public and system identifiers, line and column.
 */
package unnamed;

public interface SourceLocator {
    
    String getPublicId();
    
    String getSystemId();
    
    int getLineNumber();
    
    int getColumnNumber();
    
}
