/*
 * Plain record holding an editable playlist's name, numeric id and media time.
 */
package unnamed;

public class EditablePlaylist implements FileRecord
{
   public String EDITABLE_PLAYLISTS_NAME;
   
   public int EDITABLE_PLAYLISTS_ID;

   public long EDITABLE_PLAYLISTS_MEDIA_TIME;
}
