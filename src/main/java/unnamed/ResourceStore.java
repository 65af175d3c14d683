/*
 * Key-based store: string values are read and written by key, resource items are loaded, created,
 * saved, updated and deleted, and file handles are looked up, opened or bound to keys with a MIME
 * type. Every changing method except createNode declares CodedException; the reads and lookups
 * declare none.
 */
package unnamed;

public interface ResourceStore extends NumericValue {

	public String getName();

	public String getValue(String key);

	public void setValue(String key, String value) throws CodedException;

	public void remove(String key) throws CodedException;

	public ResourceItem loadNode(String key);

	public ResourceItem saveNode(ResourceItem item) throws CodedException;
	
	public ResourceItem updateNode(ResourceItem item) throws CodedException;
	
	public FileHandle lookupFile(String key);
	
	public String resolve(String key, String macroKey);
	
	public void bind(String key, String fileKey, String mime) throws CodedException;

	public void rename(String oldName, String nodeName) throws CodedException;

	public ResourceItem createNode(String key, String comments);

	public ResourceItem deleteNode(ResourceItem item) throws CodedException;

	public FileHandle openFile(String path, String name);
	
	public boolean exists(String name);
	
	public boolean matches(String key, String pattern);
}
