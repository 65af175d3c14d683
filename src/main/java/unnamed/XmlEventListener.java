package unnamed;

public interface XmlEventListener {

    /**
     * Receives the DTD's notation and unparsed-entity declarations while XML data is parsed
     */
    public void unparsedEntityDecl(String namespaceUri, String localName, String qName, String atts) throws NestedException;

    public void notationDecl(String namespaceUri, String localName, String qName) throws NestedException;

}
