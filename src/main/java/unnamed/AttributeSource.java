package unnamed;

/**
 * @see {@link AttributeList}
 */
public interface AttributeSource
{
	/** 
	 * Get the number of Attributes
	 * @return {@link AttributeList#getLength}
	 */
	int getLength();

	/**
	 * Get the Namespace URI
	 * @param i Index of the attribute
	 * @return {@link AttributeList#getUri}
	 */
	public String getUri(int i);

	/**
	 * Get the local name of an attribute
	 * @param i Index of the attribute
	 * @return {@link AttributeList#getLocalName}
	 */
	public String getLocalName(int i);

	/**
	 * Get the full name of an attribute
	 * @param i Index of the attribute
	 * @return {@link AttributeList#getName}
	 */
	public String getName(int i);

	/**
	 * Get the type of an attribute
	 * @param i Index of the attribute
	 * @return {@link AttributeList#getType}
	 */
	public String getType(int i);

	/**
	 * Get the value of an attribute
	 * @param i Index of the attribute
	 * @return {@link AttributeList#getValue(int)}
	 */
	String getValue(int i);

	/**
	 * Obtain the index of an attribute by namespace-qualified name
	 * @param uri Namespace prefix
	 * @param localName Local name to look up
	 * @return {@link AttributeList#getIndexByName}
	 */
	int getIndexByName(String uri, String localName);

	/**
	 * Obtain the index of an attribute by full name
	 * @param qName The full name to lookup
	 * @return {@link AttributeList#getIndexByQName}
	 */
	int getIndexByQName(String qName);

	/**
	 * Obtain the type of an attribute by namespace-qualified name
	 * @param uri Namespace prefix
	 * @param localName Name to look up
	 * @return {@link AttributeList#getTypeByName}
	 */
	String getTypeByName(String uri, String localName);

	/**
	 * Obtain the type of an attribute by full name
	 * @param qName The name to look up
	 * @return {@link AttributeList#getTypeByQName}
	 */
	String getTypeByQName(String qName);

	/**
	 * Obtain the value of an attribute by namespace-qualified name
	 * @param uri Namespace URI
	 * @param localName Name to look up
	 * @return {@link AttributeList#getValueByName}
	 */
	String getValueByName(String uri, String localName);

	/**
	 * Obtain the value of an attribute by full name
	 * @param qName The name to look up
	 * @return {@link AttributeList#getValue}
 	 */
	String getValue(String qName);
}
