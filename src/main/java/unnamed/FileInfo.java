package unnamed;

/**
 * The BD-Live update's manifest, read from the downloaded manifest file: the title to start after
 * binding, the file id to folder/file name map, and the names of the BUMF and BUSF files.
 */
public class FileInfo implements FileRecord
{
	public int titlejump;
	public FileRef[] file;
	public String bumf;
	public String busf;
}
