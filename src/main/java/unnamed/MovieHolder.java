/*
 * Protocol status that also carries an array of movie info records.
 */
package unnamed;

public class MovieHolder extends ProtocolStatus {

    public MovieInfo[] movieinfo;
}
