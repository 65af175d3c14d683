/*
 * Declares how to check for and open a device item, using string or node parameters.
 */
package unnamed;

public interface ServiceLookup {
	public boolean isAvailable(String deviceID,String itemID);
	public GraphNode open(String deviceID,String itemID,String parms) throws CodedException;
	public DocumentModel openWith(String deviceID,String itemID,GraphNode parms) throws CodedException;
}
