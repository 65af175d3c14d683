package unnamed;

/**
 * Holds an object's type, bounds and position
 *
 */
public class ObjectSnapshot implements FileRecord
{
    /**
     * Public fields with no defaults; all three stay null until assigned.
     */
    public String           type;
    public Bounds   rectangle;
    public Position        position;
}
