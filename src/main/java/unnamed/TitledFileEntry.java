/*
 * File record pairing one FileEntry2 with a title string.
 */
package unnamed;

public class TitledFileEntry implements FileRecord
{
    public FileEntry2 file_info ;
    public String title ;
}
