/*
 * File record holding an array of FileEntry2 entries.
 */
package unnamed;

public class FileInfoArray implements FileRecord
{
    public FileEntry2[] file_info ;
}
