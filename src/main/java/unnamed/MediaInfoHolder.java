/*
 * FileRecord holding an array of FileEntry objects in soundtrack_info, null until assigned.
 */
package unnamed;

public class MediaInfoHolder implements FileRecord
{
	public FileEntry[] soundtrack_info;
}
