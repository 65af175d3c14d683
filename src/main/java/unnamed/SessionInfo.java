/*
 * Plain record of session values and playlist holders, without behaviour.
 */
package unnamed;

public class SessionInfo implements FileRecord {
	public int version;
	public int buversion;
	public String status;
	public String cookie;
	public int titlejump;
	public PlayerNumberHolder[] playlists;
}
