package unnamed;

/**
 * A document fragment: a node that holds other nodes without a document around them.
 */
public interface DocumentSchema extends NumericValue
{
}
