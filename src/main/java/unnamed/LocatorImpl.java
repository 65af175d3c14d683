package unnamed;

/**
 * Mutable record of a source position: public and system identifiers plus line and column.
 */
public class LocatorImpl implements SourceLocator
{
    //////////////////////////////////////////////////////////////////////
    // Private instance variables.
    //////////////////////////////////////////////////////////////////////

    /**
     * The public identifier.
     */
    private String publicId;

    /**
     * The system identifier.
     */
    private String systemId;

    /**
     * The line number.
     */
    private int lineNumber;

    /**
     * The column number.
     */
    private int columnNumber;

    //////////////////////////////////////////////////////////////////////
    // Constructor.
    //////////////////////////////////////////////////////////////////////


    /**
     * Zero-argument constructor.
     */
    public LocatorImpl()
    {
        super();
    }


    /**
     * Copy constructor.
     *
     * <p>Create a copy of the current state of a locator.</p>
     *
     * @param locator The locator to copy.
     */
    public LocatorImpl ( SourceLocator locator )
    {
        super();
        // Values are copied at construction, so later changes to locator are not seen here. A null
        // locator fails with NullPointerException.
        setPublicId ( locator.getPublicId() );
        setSystemId ( locator.getSystemId() );
        setLineNumber ( locator.getLineNumber() );
        setColumnNumber ( locator.getColumnNumber() );
    }


    //////////////////////////////////////////////////////////////////////
    // Methods implementing the SourceLocator interface.
    //////////////////////////////////////////////////////////////////////


    /**
     * Return the saved public identifier.
     *
     * @return The public identifier as a string.
     * @see #setPublicId
     */
    public String getPublicId()
    {
        return publicId;
    }


    /**
     * Return the saved system identifier.
     *
     * @return The system identifier as a string.
     * @see #setSystemId
     */
    public String getSystemId()
    {
        return systemId;
    }


    /**
     * Return the saved line number.
     *
     * @return The line number as an integer.
     * @see #setLineNumber
     */
    public int getLineNumber()
    {
        return lineNumber;
    }


    /**
     * Return the saved column number.
     *
     * @return The column number as an integer.
     * @see #setColumnNumber
     */
    public int getColumnNumber()
    {
        return columnNumber;
    }


    /**
     * The setters store values unchecked; null identifiers and negative or zero numbers are kept
     * as given.
     */
    public void setPublicId ( String publicId )
    {
        this.publicId = publicId;
    }

    public void setSystemId ( String systemId )
    {
        this.systemId = systemId;
    }

    public void setLineNumber ( int lineNumber )
    {
        this.lineNumber = lineNumber;
    }

    public void setColumnNumber ( int columnNumber )
    {
        this.columnNumber = columnNumber;
    }
}
