/*
 * A filter placed between a parent reader and downstream handlers. load first installs this object
 * as the parent's entity resolver, DTD handler, content handler and error handler, then asks the
 * parent to load, so every parse event passes through here. Each callback is forwarded unchanged
 * to the matching handler set on this filter, or dropped when none is set.
 */
package unnamed;

import java.io.IOException;

public class XmlFilterBase
	implements	LinkedItem,
				EntityResolver,
				XmlEventListener,
				XmlContentHandler,
				ErrorHandler
{
	/**
	 * Reader that parses and reports back to this filter; load throws when it is null.
	 */
	private PropertyHost	parent			= null;

	/**
	 * Kept from setDocumentLocator as well as passed on.
	 */
	private SourceLocator	documentLocator	= null;
	/**
	 * Downstream targets; a null field means events of that kind are dropped.
	 */
	private EntityResolver	entityResolver	= null;
	private XmlEventListener		dtdHandler		= null;
	private XmlContentHandler	contentHandler	= null;
	private ErrorHandler			errorHandler	= null;

	public XmlFilterBase() {}

	public XmlFilterBase(PropertyHost parent) {
		setParent(parent);
	}

	public void setParent(PropertyHost parent) {
		this.parent = parent;
	}

	public PropertyHost getParent() { return parent; }

	/**
	 * Features and properties are not stored here. Each call goes to the parent, and with no
	 * parent every one of them throws AppException naming the feature or property.
	 */
	public void setFeature(String name, boolean value)
		throws AppException, ScriptException
	{
		if(parent != null) {
			parent.setFeature(name, value);
		}
		else
			throw new AppException("Feature: " + name);
	}
	
	public boolean getFeature(String name)
		throws AppException, ScriptException
		{
			if(parent != null)
				return parent.getFeature(name);
			else
				throw new AppException("Feature: " + name);
		}
	
	public void setProperty(String name, Object value)
		throws AppException, ScriptException
	{
		if(parent != null) {
			parent.setProperty(name, value);
		}
		else
			throw new AppException("Property: " + name);
	}

	public Object getProperty(String name)
		throws AppException, ScriptException
	{
		if(parent != null) {
			return parent.getProperty(name);
		}
		else
			throw new AppException("Property: " + name);
	}

	public void setEntityResolver(EntityResolver er) 	{ entityResolver = er; }

	public EntityResolver getEntityResolver() 			{ return entityResolver; }

	/**
	 * Stores the listener that both unparsedEntityDecl and notationDecl forward to.
	 */
	public void setDTDHandler(XmlEventListener dh) 		{ dtdHandler = dh; }

	public XmlEventListener getDTDHandler() 				{ return dtdHandler; }

	public void setContentHandler(XmlContentHandler ch)	{ contentHandler = ch; }

	public XmlContentHandler getContentHandler() 				{ return contentHandler; }

	/**
	 * Stores the target of warning, error and fatalError.
	 */
	public void setErrorHandler(ErrorHandler eh) 	{ errorHandler = eh; }

	public ErrorHandler getErrorHandler() 				{ return errorHandler; }

	public void load(InputSource input)
		throws NestedException, IOException
	{
		// Binding must come before parent.load so that events raised during parsing arrive here;
		// it also throws before the parent is used when there is none.
		bindHandlers();
		parent.load(input);
	}

	public void loadFile(String systemId)
		throws NestedException, IOException
	{
		// Wraps the bare system identifier and loads it the same way.
		load(new InputSource(systemId));
	}

	// Implement EntityResolver interface

	public InputSource resolveEntity(String publicId, String systemId)
		throws NestedException, IOException
	{
		// Null when no resolver is set; otherwise whatever the resolver returns.
		InputSource returnValue = null;

		if(entityResolver != null) {
			returnValue = entityResolver.resolveEntity(publicId, systemId);
		}
		return returnValue;
	}

	// Implement XmlEventListener interface

	public void notationDecl(String namespaceURI, String localName,
											        			String rawName)
		throws NestedException
	{
		if(dtdHandler != null) {
			dtdHandler.notationDecl(namespaceURI, localName, rawName);
		}
	}

	public void unparsedEntityDecl(String namespaceURI, String localName,
													  String rawName, String type)
		throws NestedException
	{
		if(dtdHandler != null) {
			dtdHandler.unparsedEntityDecl(namespaceURI, localName, rawName, type);
		}
	}

	// Implement XmlContentHandler interface

	public void setDocumentLocator(SourceLocator locator)
	{
		// Stored even when there is no content handler.
		documentLocator = locator;
		if(contentHandler != null) {
			contentHandler.setDocumentLocator(locator);
		}
	}

	public void startDocument()
		throws NestedException
	{
		// Like every content callback below, this does nothing when no content handler is set.
		if(contentHandler != null) {
			contentHandler.startDocument();
		}
	}

	public void endDocument()
		throws NestedException
	{
		if(contentHandler != null) {
			contentHandler.endDocument();
		}
	}

	public void startPrefixMapping(String prefix, String uri)
		throws NestedException
	{
		if(contentHandler != null) {
			contentHandler.startPrefixMapping(prefix, uri);
		}
	}

	public void endPrefixMapping(String prefix)
		throws NestedException
	{
		if(contentHandler != null) {
			contentHandler.endPrefixMapping(prefix);
		}
	}

	public void startElement(String namespaceURI, String localName,
												   String rawName, AttributeSource atts)
		throws NestedException
	{
		if(contentHandler != null) {
			contentHandler.startElement(namespaceURI, localName, rawName, atts);
		}
	}

	public void endElement(String namespaceURI, String localName,
													String rawName)
		throws NestedException
	{
		if(contentHandler != null) {
			contentHandler.endElement(namespaceURI, localName, rawName);
		}
	}

	/**
	 * The same array, offset and length are passed on without copying here.
	 */
	public void characters(char ch[], int start, int length)
		throws NestedException
	{
		if(contentHandler != null) {
			contentHandler.characters(ch, start, length);
		}
	}

	public void ignorableWhitespace(char ch[], int start, int length)
		throws NestedException
	{
		if(contentHandler != null) {
			contentHandler.ignorableWhitespace(ch, start, length);
		}
	}

	public void processingInstruction(String target, String data)
		throws NestedException
	{
		if(contentHandler != null) {
			contentHandler.processingInstruction(target, data);
		}
	}

	public void skippedEntity(String name) 
		throws NestedException
	{
		if(contentHandler != null) {
			contentHandler.skippedEntity(name);
		}
	}

	// Implement ErrorHandler methods

	public void warning(LocatedException ex) throws NestedException
	{ 
		// With no error handler, warnings, errors and fatal errors are all dropped and none of
		// them throws.
		if(errorHandler != null) {
			errorHandler.warning(ex);
		}
	}

	public void error(LocatedException ex) throws NestedException
	{ 
		if(errorHandler != null) {
			errorHandler.error(ex);
		}
	}

	public void fatalError(LocatedException ex) throws NestedException
	{ 
		if(errorHandler != null) {
			errorHandler.fatalError(ex);
		}
	}

	// Private methods

	private void bindHandlers() {
		// The message names the missing parent.
		if(parent == null)
			throw new NullPointerException("No parent for filter");
		// Replaces whatever handlers the parent had, so handlers set directly on the parent before
		// load are overwritten.
		parent.setEntityResolver(		(EntityResolver)this );
		parent.setDTDHandler(		(XmlEventListener)this );
		parent.setContentHandler(	(XmlContentHandler)this );
		parent.setErrorHandler(			(ErrorHandler)this );
	}

}
