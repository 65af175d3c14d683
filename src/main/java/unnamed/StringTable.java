package unnamed;

/**
 * Attribute names, types and values by integer offset, and type and value by name.
 */
public interface StringTable {

    public int getLength();

    public String getName(int offset);

    public String getType(int offset);

    public String getValue(int offset);

    public String getType(String name);

    public String getValue(String name);
}
