package unnamed;

/**
 * Representation of an XML document. A document consists of declaration, a DTD,
 * comments, and one or more elements.
 */
public interface DocumentModel extends NumericValue {

	GraphNode getSessionInfo();

	ServiceLookup getRootNode();

	ResourceStore getRootElement();

	/**
	 * Returns a new element with the given name.
	 * 
	 * @param name
	 *            the local name of the element.
	 * @return new element.
	 * @throws CodedException
	 *             if name is not a valid XML element name.
	 */
	ResourceStore getElementByName(String name) throws CodedException;

	/**
	 * Returns the schema associated with this document.
	 * 
	 * @return schema or <code>null</code> if no schema is associated with this
	 *         document.
	 */
	DocumentSchema getSchema();

	IndexedItems getAttributeByName(String name);

	BaseListener getTextNode(String s);

	Selectable getCommentNode(String s) throws CodedException;

	ResourceItem getAttributeNodeNs(String namespaceUri, String qualifiedName)
			throws CodedException;

	LinkTarget getEntityNode(String name) throws CodedException;

	InstructionNode getProcessingInstruction(String name) throws CodedException;

	FileHandle getDocTypeNode(String name);

	/**
	 * Imports a node from another document to this document.
	 * 
	 * @param importedNode
	 *            the node to import.
	 * @param deep
	 *            Indicates if the clone is shallow or deep.
	 * @return The imported node.
	 * @throws CodedException
	 *             If the node cannot be imported.
	 */
	NumericValue importNode(NumericValue importedNode, boolean deep)
			throws CodedException;

	ResourceStore getElementByNameNs(String namespaceUri, String localName)
			throws CodedException;

	LinkTarget getNamespaceNode(String namespaceUri, String qualifiedName)
			throws CodedException;

	FileHandle getDocTypeNodeNs(String publicId, String systemId);

	ResourceStore getCdataNode(String s);

	/**
	 * Returns the character encoding used in this document, or <code>null</code>
	 * if it is not specified.
	 * 
	 * @return encoding name of character encoding used in this document.
	 */
	String getEncoding();

	/**
	 * Sets the character encoding used in this document.
	 * 
	 * @param encoding
	 *            encoding name or <code>null</code> if no encoding pseudo
	 *            attribute should be generated.
	 */
	void setEncoding(String encoding);

	/**
	 * Returns the content of the standalone pseudo attribute.
	 * 
	 * @return <code>true</code> if standalone document; otherwise,
	 *         <code>false</code>.
	 */
	boolean isStandalone();

	/**
	 * Sets the content of the standalone pseudo attribute.
	 * 
	 * @param standalone
	 *            value of the standalone pseudo attribute.
	 */
	void setStandalone(boolean standalone);

	/**
	 * Returns if the document is validated.
	 * 
	 * @return <code>true</code> if the document is validated; otherwise,
	 *         <code>false</code>.
	 */
	boolean isValidating();

	/**
	 * Sets the document as validating or not.
	 * 
	 * @param validating
	 *            if the document must be specified as validating.
	 */
	void setValidating(boolean validating);

	/**
	 * Returns the version of the document (e.g. "1.0").
	 * 
	 * @return version of document or <code>null</code> if not specified.
	 */
	String getVersion();

	/**
	 * Sets the version of the document.
	 * 
	 * @param version
	 *            version string or <code>null</code> if no version pseudo
	 *            attribute should be generated.
	 */
	void setVersion(String version);

	/**
	 * Imports a deep copy of a node, either from another document or from this
	 * document.
	 * 
	 * @param importedNode
	 *            the node to import.
	 * @return Imported copy of node.
	 * @throws CodedException
	 *             If the node cannot be imported.
	 */
	NumericValue importNodeCopy(NumericValue importedNode) throws CodedException;
}
