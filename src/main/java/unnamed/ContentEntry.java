package unnamed;

/**
 * Plain data holder with fields set directly.
 */
public class ContentEntry implements LanguageEntry
{
    public SessionInfo jarinfo ;
    public Trailer [] trailers ;
}
