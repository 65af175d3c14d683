/*
 * Callbacks for a streaming markup parser: a locator, document start and end, element start and
 * end with an attribute table, character data, ignorable whitespace and processing instructions,
 * each able to throw NestedException.
 */
package unnamed;

public interface ContentHandler {
    public void setDocumentLocator(SourceLocator locator);
    public void startDocument() throws NestedException;
    public void endDocument() throws NestedException;
    public void startElement(String eTag, StringTable attrList) throws NestedException;
    public void endElement(String eTag) throws NestedException;
    public void characters(char[] cdata, int offset, int length) throws NestedException;
    public void ignorableWhitespace(char[] cdata, int offset, int length) throws NestedException; 
    public void processingInstruction(String target, String data) throws NestedException; 
}
