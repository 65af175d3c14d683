package unnamed;

/**
 * A set of document nodes looked up by name (attributes of a node, entities, notations).
 */
public interface Node
{
}
