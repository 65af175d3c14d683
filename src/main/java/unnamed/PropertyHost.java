package unnamed;

/**
 * Host for named features and properties with settable entity resolver, DTD handler, content handler
 * and error handler.
 * It loads content from a source or a file.
 */
public interface PropertyHost {


    /**
     * Property access and loading throw checked exceptions that callers must handle.
     */
    public boolean getFeature(java.lang.String name)
            throws AppException, ScriptException;


    public void setFeature(java.lang.String name, boolean b)
            throws AppException, ScriptException;

    public java.lang.Object getProperty(java.lang.String name)
            throws AppException, ScriptException;

    public void setProperty(java.lang.String name, java.lang.Object value)
            throws AppException, ScriptException;


    public void setEntityResolver(EntityResolver resolver);


    public EntityResolver getEntityResolver();

    public void setDTDHandler(XmlEventListener handler);

    public XmlEventListener getDTDHandler();


    public void setContentHandler(XmlContentHandler handler);


    public XmlContentHandler getContentHandler();

    public void setErrorHandler(ErrorHandler handler);

    public ErrorHandler getErrorHandler();


    public void load(InputSource input)
            throws java.io.IOException, NestedException;

    public void loadFile(String file)
            throws java.io.IOException, NestedException;

}
