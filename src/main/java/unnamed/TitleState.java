/*
 * Plain data record with two public int fields, title and gpr.
 */
package unnamed;

public class TitleState implements FileRecord
{
	public int title;
	public int gpr;
}
