package unnamed;

/**
 * Plain data holder pairing a position with bounds. Both fields start out null.
 */
public class PositionedBox implements FileRecord {
  public Point2 position;
  public Bounds rectangle;

  public PositionedBox() {
  }


}
