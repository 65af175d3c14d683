/*
 * A named graph element with start and end nodes, display text, a description and an icon name.
 */
package unnamed;

public interface GraphNode extends NumericValue
{
	String getName();

	Node getStartNode();

	Node getEndNode();

	String getDisplayText();

	String getDescription();

	String getIconName();
}
