/*
 * A numeric value whose target string can be set; setting it can fail with CodedException.
 */
package unnamed;

public interface LinkTarget extends NumericValue
{
 
	String getTarget();
	String getDisplayName(); 
    public void setTarget(String value) throws CodedException; 	
	
}
