/*
 * Adapts the JDK's SAX parser to the program's XmlContentHandler. parse copies the program's
 * InputSource into a SAX one and runs a namespace-aware parser. An anonymous DefaultHandler
 * forwards document, element, text and processing-instruction events to the handler. A
 * NestedException from the handler is wrapped in SAXException so it can leave the callback, and
 * any SAXException or ParserConfigurationException reaches the caller as ConfigException.
 * setContentHandler must be called before parse.
 */
package unnamed;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The XML parser: runs the JDK's SAX parser (javax.xml.parsers) over an InputSource and passes
 * its document events to the content handler. Parse errors come out as ConfigException.
 */
public class XmlReader
{
	private XmlContentHandler handler;

	public void setContentHandler(XmlContentHandler handler)
	{
		this.handler = handler;
	}

	public void parse(InputSource input) throws IOException, ConfigException
	{
		org.xml.sax.InputSource source = new org.xml.sax.InputSource();
		// Both streams are set: SAX reads the character stream when one is present and falls back
		// to the byte stream, and the encoding applies only to bytes.
		source.setCharacterStream(input.getReader());
		source.setByteStream(input.getInputStream());
		source.setSystemId(input.getSystemId());
		source.setEncoding(input.getEncoding());
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser fill uri and localName; without it localName
			// may be empty.
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(source, new DefaultHandler() {
				public void startDocument() throws SAXException {
					try { handler.startDocument(); } catch (NestedException e) { throw new SAXException(e); }
				}

				public void endDocument() throws SAXException {
					try { handler.endDocument(); } catch (NestedException e) { throw new SAXException(e); }
				}

				public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
					// Copied because SAX may reuse the Attributes object once the callback
					// returns.
					AttributeList list = new AttributeList();
					for (int i = 0; i < atts.getLength(); i++) {
						list.addAttribute(atts.getURI(i), atts.getLocalName(i), atts.getQName(i), atts.getType(i), atts.getValue(i));
					}
					try { handler.startElement(uri, localName, qName, list); } catch (NestedException e) { throw new SAXException(e); }
				}

				public void endElement(String uri, String localName, String qName) throws SAXException {
					try { handler.endElement(uri, localName, qName); } catch (NestedException e) { throw new SAXException(e); }
				}

				public void characters(char[] ch, int start, int length) throws SAXException {
					try { handler.characters(ch, start, length); } catch (NestedException e) { throw new SAXException(e); }
				}

				public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
					try { handler.ignorableWhitespace(ch, start, length); } catch (NestedException e) { throw new SAXException(e); }
				}

				public void processingInstruction(String target, String data) throws SAXException {
					try { handler.processingInstruction(target, data); } catch (NestedException e) { throw new SAXException(e); }
				}
			});
		} catch (ParserConfigurationException e) {
			// Both failures keep the original exception as the cause and its toString as the
			// message.
			throw new ConfigException(e.toString(), e);
		} catch (SAXException e) {
			throw new ConfigException(e.toString(), e);
		}
	}
}
