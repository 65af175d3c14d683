/*
 * File record whose only state is an array of identified playlist items.
 */
package unnamed;

public class PlaylistData implements FileRecord {
	

	public IdentifiedItem[] playlist;


	public PlaylistData() {

	}

}
