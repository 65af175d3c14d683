package unnamed;

/**
 * A reference to an entity inside a document.
 */
public interface InstructionNode extends NumericValue
{
}
