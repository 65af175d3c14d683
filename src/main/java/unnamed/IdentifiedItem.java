/*
 * A record that carries a single integer identifier.
 */
package unnamed;

public class IdentifiedItem implements FileRecord
{
	public int id;
}
