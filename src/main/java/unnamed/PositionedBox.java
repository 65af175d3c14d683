/*
 * Pairs a Position with a Bounds as a FileRecord; both start null.
 */
package unnamed;

public class PositionedBox implements FileRecord {
  public Position position;
  public Bounds rectangle;

  public PositionedBox() {
  }


}
