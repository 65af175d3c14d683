/*
 * Plain data record for one movie's title, credits and description, with its image, thumbnail,
 * ringtones, soundtracks and trailers as nested objects.
 */
package unnamed;

public class MovieInfo implements FileRecord
{
    public String id;
    public String movie_title;
    public String release_year;
    public String director;
    public String writer;
    public String description;
    public FileEntry2 image;
    public FileEntry2 thumbnail;
    public RingtoneBean ringtones;
    public MediaInfoHolder soundtracks;
    public TrailerInfoHolder trailers; 
}
