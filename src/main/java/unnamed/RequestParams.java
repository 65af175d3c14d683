/*
 * Collects fixed key strings as public constants that other code uses as parameter names. The
 * class is abstract and declares nothing else, so its values are only read through the static
 * fields.
 */
package unnamed;

public abstract class RequestParams
{
    public static final String protocolVersionKey = "protocol_version";
    public static final String verbidKey = "verbid";
    public static final String versionKey = "version";
    public static final String discContentIdKey = "disc_contentid";
    public static final String volumeIdKey = "volumeid";
    public static final String bdjOrgIdKey = "bdj_orgid";
    public static final String bdjDiscIdKey = "bdj_discid";
    public static final String challengeDigestKey = "challenge_digest";
    /**
     * Unlike the lower-case keys around it, this value keeps its capitals; each string is matched
     * exactly as written.
     */
    public static final String phpSessionKey = "PHPSESSID";
    public static final String stepKey = "step";
    public static final String pmsnKey = "Pmsn";
    public static final String playerRegionKey = "player_region";
    public static final String langCodeKey = "lang_code";
    public static final String fieldKey = "field";
    public static final String sessionDigestKey = "session_digest";
    public static final String fileIdKey = "fileid";
}
