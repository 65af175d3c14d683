package unnamed;

/**
 * An ordered list of document nodes (children of a NumericValue, elements found by name).
 */
public interface FileHandle
{
}
