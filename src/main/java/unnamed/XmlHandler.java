/*
 * Callbacks a parser makes while walking XML: document start and end, element start and end, text
 * and character runs, and CDATA end, each able to throw NestedException.
 */
package unnamed;

/**
 * Interface for SAX-style XML handling
 *
 */
public interface XmlHandler
{
	void startElement(String namespaceURI, String localName, String qName) throws NestedException;
	void endDocument() throws NestedException;
	void endElement(String qName) throws NestedException;
	void processText(String content) throws NestedException;
	void startDocument() throws NestedException;
	public void endCdata() throws NestedException;
	public void characters(char ch[], int start, int length) throws NestedException;

}
