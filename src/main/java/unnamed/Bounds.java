/*
 * A plain record that holds a position and a size as four integers.
 */
package unnamed;

public class Bounds implements FileRecord
{
	public int x, y;
	public int width, height;
}
