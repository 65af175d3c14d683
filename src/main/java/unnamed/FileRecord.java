package unnamed;

/**
 * Marks a class whose public fields the XML binder (ObjectXmlHandler, XmlParser) fills from
 * elements of the same name; a field of such a type is bound from a nested element.
 */
public interface FileRecord {
}
