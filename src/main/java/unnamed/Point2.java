package unnamed;

/**
 * File record holding an integer x and y pair.
 */
public class Point2 implements FileRecord {

    public int x, y;

}
