/*
 * ProtocolStatus subtype that also carries a public MovieInfo field.
 */
package unnamed;

public class MovieItem extends ProtocolStatus{
    public MovieInfo movieinfo;
}
