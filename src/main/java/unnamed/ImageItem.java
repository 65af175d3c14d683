/*
 * Holds an image file entry with its description and title.
 */
package unnamed;

public class ImageItem extends ProtocolStatus {
	public FileEntry2 image;
	public String description;
	public String title;
}
