/*
 * A record type holding an array of DiscInfo entries in one public field.
 */
package unnamed;

public class TrailerInfoHolder implements FileRecord
{
    public DiscInfo[] trailer_info;
}
