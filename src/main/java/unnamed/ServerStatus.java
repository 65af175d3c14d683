/*
 * Plain data record with public fields version, buversion, status, cookie and titlejump.
 */
package unnamed;

public class ServerStatus implements FileRecord
{
	public int version;
	public int buversion;
	public String status;
	public String cookie;
	public int titlejump;
}
