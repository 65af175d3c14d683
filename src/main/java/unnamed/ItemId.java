/*
 * Record carrying a single integer id field.
 */
package unnamed;

public class ItemId implements FileRecord {
  public int id;
}
