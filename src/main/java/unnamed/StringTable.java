package unnamed;

/**
 * Lookup of strings by integer offset, and of key and value by locale.
 */
public interface StringTable {

    public int getLength();

    public String getName(int offset);

    public String getLabel(int offset);

    public String getHint(int offset);

    public String getKey(String locale);

    public String getValue(String locale);
}
