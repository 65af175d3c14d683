package unnamed;

/**
 * Common ancestors of parser factory classes.
 */
public abstract class XmlParserFactory
{
  /** Validation flag. */
  private boolean validating = false;

  /** Namespace awareness. */
  private boolean namespaceAware = false;

  /**
   * Get SAX parser factory adapter.
   *
   * @return SAX parser factory adapter.
   */
  public static XmlParserFactory create() throws ChainedException
  {
    // The lookup result is cast here, so a class that does not extend XmlParserFactory fails with
    // a ClassCastException, which is not wrapped.
    try
    {
      // Look up the factory class
      return (XmlParserFactory) FactoryFinder.find(
              "javax.xml.parsers.SAXParserFactory",
              "com.bluecast.xml.JAXPSAXParserFactory"
      );
    } catch (FactoryException fe)
    {
      // A lookup failure is rethrown as ChainedException, keeping the inner exception and the
      // message, so callers catch one type.
      throw new ChainedException(fe.getException(), fe.getMessage());
    }
  }

  /**
   * Get new XMl reader.
   *
   * @return New XMl reader.
   */
  public abstract XmlParser newReader()
          throws ParseException, ConfigException;

  /**
   * Enable/disable namespace awareness.
   *
   * @param namespaceAware Namespace awareness.
   */
  public void setNamespaceAware(boolean namespaceAware)
  {
    // This is only stored, default false. Subclasses read it back through isNamespaceAware().
    this.namespaceAware = namespaceAware;
  }

  /**
   * Enable/disable document validation.
   *
   * @param validating Validation flag.
   */
  public void setValidating(boolean validating)
  {
    // This is only stored, default false. Subclasses read it back through isValidating().
    this.validating = validating;
  }

  /**
   * Get namespace awareness.
   *
   * @return true/false.
   */
  public boolean isNamespaceAware()
  {
    return namespaceAware;
  }

  /**
   * is document validated.
   *
   * @return Validation flag.
   */
  public boolean isValidating()
  {
    return validating;
  }

  /**
   * Set feature to the parser.
   *
   * @param name  Feature name.
   * @param value Feature value.
   */
  public abstract void setFeature(
          String name,
          boolean value
  ) throws ParseException, AppException, ScriptException;

  /**
   * Get feature from the parser.
   *
   * @param name Feature name.
   * @return Feature value.
   */
  public abstract boolean getFeature(String name)
          throws ParseException, AppException, ScriptException;
}
