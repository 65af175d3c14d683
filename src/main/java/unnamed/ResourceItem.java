package unnamed;

/**
 * Interface for a specific item resource object
 *
 */
public interface ResourceItem extends NumericValue {
    
    /**
     * @return The logical name of the resource
     */
    String getName();
    
    /**
     * Flag used to determine whether we should display or hide the item
     * @return
     */
    boolean isSelectable();
    
    /**
     * @return Text label for the item
     */
    String getLabel();
    
    /**
     * Sets the text label for the item
     * @param s
     */
    void setLabel( String s ) throws CodedException;
    
    /**
     * @return The object that owns this resource item
     */
    ResourceStore getOwner();
    
}
