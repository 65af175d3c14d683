package unnamed;

/**
 * Data holder: a title and its file entry.
 */
public class TrackInfo implements LanguageEntry {
	public String title;
	public FileEntry2 file_info;
}
