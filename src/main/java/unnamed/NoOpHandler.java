package unnamed;

import java.io.IOException;

/**
 * Every callback ignores its input, so this can fill any slot that needs one of these handlers.
 * resolveEntity always returns null. fatalError is the only method that reacts to its argument.
 */
public class NoOpHandler implements EntityResolver, XmlEventListener, XmlContentHandler, ErrorHandler
{
	public InputSource resolveEntity( String publicId, String systemId ) throws IOException, NestedException
	{ return null;
	}

	public void notationDecl( String uri, String localName, String qName ) throws NestedException
	{}

	public void unparsedEntityDecl( String uri, String localName, String qName, String initialRecord ) throws NestedException
	{}

	public void setDocumentLocator( SourceLocator locator )
	{}

	public void startDocument() throws NestedException
	{}

	public void endDocument() throws NestedException
	{}

	public void startPrefixMapping( String prefix, String uri ) throws NestedException
	{}

	public void endPrefixMapping( String prefix ) throws NestedException
	{}

	public void startElement( String uri, String localName, String qName, AttributeSource records ) throws NestedException
	{}

	public void endElement( String uri, String localName, String qName ) throws NestedException
	{}

	public void characters( char ch[], int start, int length ) throws NestedException
	{}

	public void ignorableWhitespace( char ch[], int start, int length ) throws NestedException
	{}

	public void processingInstruction( String target, String data ) throws NestedException
	{}

	public void skippedEntity( String name ) throws NestedException
	{}

	public void warning( LocatedException e ) throws NestedException
	{}

	public void error( LocatedException e ) throws NestedException
	{}

	/**
	 * Rethrows the given exception, unlike warning and error, which ignore it.
	 */
	public void fatalError( LocatedException e ) throws NestedException
	{ throw e;
	}
}
