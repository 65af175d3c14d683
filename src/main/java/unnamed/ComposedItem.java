package unnamed;

/**
 * A language entry built from several resource bundles held in composite.
 */
public class ComposedItem implements LanguageEntry{
	
	/**
	 * The bundles that make up this composed entry.
	 */
	public ResourceBundle[] composite;

}
