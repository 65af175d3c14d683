package unnamed;

/**
 * Int constants for item types; the values are 0, 1, 3 and 8.
 */
public class ItemTypes
{
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_EIGHT = 8;
}
