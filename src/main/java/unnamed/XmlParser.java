package unnamed;

import java.io.IOException;

/**
 * Reads an XML file onto an object's public fields (static ones too), by ObjectXmlHandler's
 * rules: element = field, repeated element = array item, nested records are created.
 */
public class XmlParser
{
	public static void parse(InputSource in, FileRecord root) throws IOException, ConfigException
	{
		parse(in, root, ObjectXmlHandler.getAttributePrefix());
	}

	/**
	 * XML attributes go to the fields named attributePrefix + attribute name, for this parse only.
	 */
	public static void parse(InputSource in, FileRecord root, String attributePrefix) throws IOException, ConfigException
	{
		String oldPrefix = ObjectXmlHandler.getAttributePrefix();
		ObjectXmlHandler.setAttributePrefix(attributePrefix);
		try {
			XmlReader reader = new XmlReader();
			reader.setContentHandler(new ObjectXmlHandler(root, new ControlSorter()));
			reader.parse(in);
		} finally {
			ObjectXmlHandler.setAttributePrefix(oldPrefix);
		}
	}
}
