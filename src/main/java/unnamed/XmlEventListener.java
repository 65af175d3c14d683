package unnamed;

public interface XmlEventListener {

    /**
     * Receives element events while XML data is parsed
     */
    public void startElement(String namespaceUri, String localName, String qName, String atts) throws NestedException;

    public void endElement2(String namespaceUri, String localName, String qName) throws NestedException;

}
