/*
 * Holds the fields describing one update package on top of a protocol status.
 */
package unnamed;

public class UpdatePackage extends ProtocolStatus {
	public int				version_no	;
	public String			description	;
	public boolean			forced		;
	public int				priority	;
	public long				file_size	;
	public String			manifest_fileid;
	public FileInfoArray	file_infos	;

}
