/*
 * Plain file record pairing a track title with its file entry.
 */
package unnamed;

public class TrackInfo implements FileRecord {
	public String title;
	public FileEntry2 file_info;
}
