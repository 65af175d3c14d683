/*
 * Record pairing a SessionInfo with an array of Trailer entries.
 */
package unnamed;

public class ContentEntry implements FileRecord
{
    public SessionInfo jarinfo ;
    public Trailer [] trailers ;
}
