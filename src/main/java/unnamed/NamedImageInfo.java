/*
 * Plain data record pairing a name with an array of NamedRect entries.
 */
package unnamed;

public class NamedImageInfo implements FileRecord
{
	public String name;
	public NamedRect[] image;
}
