/*
 * A FileRecord holding a TrailerInfoHolder and two FileEntry2 fields, bumf and busf, all null
 * until assigned.
 */
package unnamed;

public class TrailerData implements FileRecord
{
    public TrailerInfoHolder trailerinfos;
    public FileEntry2 bumf;
    public FileEntry2 busf;

    public TrailerData()
    {
    }
}
