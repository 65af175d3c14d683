package unnamed;

/**
 * One soundtrack_info entry of a MediaInfoHolder (an XML array element, so a FileRecord).
 */
public class FileEntry implements FileRecord
{
}
