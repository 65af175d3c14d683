package unnamed;

/**
 * A language entry built from several resource bundles held in composite.
 */
public class ComposedItem implements FileRecord{
	
	/**
	 * The bundles that make up this composed entry.
	 */
	public ResourceBundle[] composite;

}
