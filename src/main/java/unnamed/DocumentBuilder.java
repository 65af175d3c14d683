package unnamed;

/**
 * A document builder, as made by ParserFactory.newDocumentBuilder.
 */
public abstract class DocumentBuilder
{
}
