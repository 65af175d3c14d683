/*
 * One object can be passed to the XML parser as resolver, event listener, content handler and
 * error handler, so a parse can run with no work done in any callback.
 */
package unnamed;

/**
 * Every parser and record callback ignores its input, and resolveEntity returns null. The one
 * exception is fatalError.
 */
public class StubXmlHandler implements EntityResolver, XmlEventListener, ContentHandler, ErrorHandler {

	public InputSource resolveEntity(String systemID, String publicID) throws NestedException {
		return null;
	}

	public void notationDecl(String name, String publicId, String systemId) {

	}

	public void unparsedEntityDecl(String name, String publicId, String systemId, String notation) {

	}

	public void setDocumentLocator(SourceLocator pLocator) {

	}

	public void startDocument() throws NestedException {

	}

	public void endDocument() throws NestedException {

	}

	/**
	 * Element names and attributes are dropped, so a parse with this handler builds nothing.
	 */
	public void startElement(String name, StringTable attribs) throws NestedException {

	}

	public void endElement(String pName) throws NestedException {

	}

	public void characters(char[] pChars, int pStart, int pLength) throws NestedException {

	}

	public void ignorableWhitespace(char[] pChars, int pStart, int pLength)
			throws NestedException {

	}

	public void processingInstruction(String pTarget, String pData) throws NestedException {

	}

	/**
	 * Warnings and non-fatal errors never raise an exception from this handler.
	 */
	public void warning(LocatedException exception) throws NestedException {
		
	}


	public void error(LocatedException exception) throws NestedException {
		
	}


	public void fatalError(LocatedException exception) throws NestedException {
		// fatalError always rethrows the exception it is given.
		throw exception;
		
	}

}
