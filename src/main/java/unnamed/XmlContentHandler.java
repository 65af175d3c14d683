package unnamed;

/**
 * Callback interface for document events. Every method except setDocumentLocator may throw
 * NestedException to report a processing error.
 */
public interface XmlContentHandler
{
  /**
   * Set the locator object for document events.
   */
  public void setDocumentLocator (SourceLocator locator);


  /**
   * The start of the document event.
   *
   * @exception NestedException On a processing error.
   */
  public void startDocument ()
    throws NestedException;


  /**
   * The end of the document event.
   *
   * @exception NestedException On a processing error.
   */
  public void endDocument ()
    throws NestedException;


  /**
   * Begin the scope of a namespace prefix mapping.
   *
   * @param prefix The Namespace prefix, or the empty string
   *               for the default Namespace.
   * @param uri The Namespace URI.
   * @exception NestedException On a processing error.
   */
  public void startPrefixMapping (String prefix, String uri)
    throws NestedException;


  /**
   * End the scope of a namespace prefix mapping.
   *
   * @param prefix The Namespace prefix, or the empty string
   *               for the default Namespace.
   * @exception NestedException On a processing error.
   */
  public void endPrefixMapping (String prefix)
    throws NestedException;


  /**
   * Begin the processing of an element.
   *
   * @param namespaceURI The Namespace URI of this element, or the
   *                     empty string if there is none.
   * @param localName The unprefixed name of this element.
   * @param qName The qualified name of this element.
   * @param atts The attributes of the new element.
   * @exception NestedException On a processing error.
   */
  public void startElement (String namespaceURI,
			    String localName,
			    String qName,
			    AttributeSource atts)
    throws NestedException;


  /**
   * End the processing of an element.
   *
   * @param namespaceURI The Namespace URI of this element, or the
   *                     empty string if there is none.
   * @param localName The unprefixed name of this element.
   * @param qName The qualified name of this element.
   * @exception NestedException On a processing error.
   */
  public void endElement (String namespaceURI,
			  String localName,
			  String qName)
    throws NestedException;
    

  /**
   * Process a character data event.
   *
   * @param ch The characters from the XML document.
   * @param start The start position in the array.
   * @param length The number of characters to read from the array.
   * @exception NestedException On a processing error.
   */
  public void characters (char ch[], int start, int length)
    throws NestedException;


  /**
   * Process ignorable whitespace in element content.
   *
   * @param ch The characters from the XML document.
   * @param start The start position in the array.
   * @param length The number of characters to read from the array.
   * @exception NestedException On a processing error.
   */
  public void ignorableWhitespace (char ch[], int start, int length)
    throws NestedException;


  /** 
   * Process a processing instruction.
   *
   * @param target The PI target.
   * @param data The data or null if none was supplied.
   * @exception NestedException On a processing error.
   */
  public void processingInstruction (String target, String data)
    throws NestedException;

  
  /**
   * Handle a skipped entity.
   *
   * @param name The name of the skipped entity.
   * @exception NestedException On a processing error.
   */
  public void skippedEntity (String name)
    throws NestedException;
}
