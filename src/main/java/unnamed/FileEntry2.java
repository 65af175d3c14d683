package unnamed;

/**
 * File record holding the id, size and checksums of a file.
 * 
 */
public class FileEntry2 implements FileRecord
{
	/**
	 * Plain data record. Nothing here checks or fills these fields.
	 */
	public String fileid;
	public long filesize;
	public String chksum;
	public String chksum_type;
	public String quick_chksum;
	public String quick_chksum_string;
	public String quick_chksum_type;
}
