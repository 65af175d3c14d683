package unnamed;

/**
 * One trailer_info entry of a TrailerInfoHolder (an XML array element, so a FileRecord).
 */
public class DiscInfo implements FileRecord
{
}
