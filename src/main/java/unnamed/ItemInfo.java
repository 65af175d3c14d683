package unnamed;

/**
 * Resource that represents a media object
 * 
 *
 */
public interface ItemInfo extends NumericValue {
    
    /**
     * @return The title of the item
     */
    String getTitle();
    
    
    /**
     * @return An "informative" string
     */
    String getSubtitle();
}
