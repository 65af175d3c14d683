/*
 * File record pairing a string ID with a long code.
 */
package unnamed;

public class ItemRecord implements FileRecord {

	public String ID;
	public long Code;

}
