/*
 * A FileRecord holding an integer x and y pair.
 */
package unnamed;

public class Position implements FileRecord {

    public int x, y;

}
