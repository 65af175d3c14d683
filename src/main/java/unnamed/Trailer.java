package unnamed;

/**
 * A trailer entry of ContentEntry, read from XML like the other records.
 */
public class Trailer implements FileRecord
{
}
