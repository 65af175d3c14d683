package unnamed;

/**
 * Factory for configuring and obtaining document builders.
 */
public abstract class ParserFactory {

  /**
   * Namespace-unaware by default.
   */
  private boolean namespaceAware = false;

  /**
   * Non-validating by default.
   */
  private boolean validating = false;

  /**
   * Don't ignore comments by default.
   */
  private boolean ignoringComments = false;

  /**
   * Coalesce CDATA sections into text nodes by default.
   */
  private boolean coalescing = true;

  /**
   * Don't expand entity references by default.
   */
  private boolean expandEntityReferences = false;

  /**
   * Don't ignore element content whitespace by default.
   */
  private boolean ignoringElementContentWhitespace = false;

  
  /**
   * Obtain a new instance of a ParserFactory, looked up under
   * <code>javax.xml.parsers.DocumentBuilderFactory</code> with the
   * Crimson implementation as the default.
   *
   * @return New instance of a ParserFactory
   * @throws ChainedException if the factory cannot be created.
   */
  public static ParserFactory newInstance () throws ChainedException {
    try {
        // The found object must be a ParserFactory; otherwise the cast throws ClassCastException,
        // which is not wrapped.
        return (ParserFactory)FactoryFinder.find(
        "javax.xml.parsers.DocumentBuilderFactory", 
        "org.apache.crimson.jaxp.DocumentBuilderFactoryImpl");
    } catch (FactoryException ex) {
        // A FactoryException is rethrown as ChainedException, keeping its cause and message.
        throw new ChainedException(ex.getException(),ex.getMessage());
    }
  }

  /**
   * Creates a new document builder configured by this factory.
   */
  public abstract DocumentBuilder newDocumentBuilder ()
        throws ParseException;


  /**
   * Specifies that the parser produced by this ParserFactory code is to
   * understand namespaces.
   */
  public void setNamespaceAware (boolean awareness) {
    namespaceAware = awareness;
  }


  /**
   * Specifies that the parser produced by this ParserFactory code is to
   * be a validating parser.
   */
  public void setValidating (boolean validating) {
    this.validating = validating;
  }


  /**
   * Specifies that the parser produced by this ParserFactory code is to
   * ignore comments or not.
   */
  public void setIgnoringComments (boolean ignoreComments) {
        this.ignoringComments=ignoreComments;
  }
            

    /**
     * Specifies that the parser produced by this ParserFactory converts
     * CDATA nodes to Text nodes and appends it to the adjacent (if any)
     * text node. By default the value of this is set to <b>true</b>
     * @param coalescing set to <b>true</b> to convert CDATA nodes to Text nodes.
     */
    public void setCoalescing(boolean coalescing) {
        // The only flag here that defaults to true.
        this.coalescing=coalescing;
    }


  /**
   * Specifies that the parser produced by this ParserFactory expands
   * entity reference nodes.
   */
  public void setExpandEntityReferences (boolean expandEntityRef) {
    this.expandEntityReferences = expandEntityRef;
  }


  /**
   * Specifies that the parser produced by this ParserFactory ignores
   * ignorable whitespaces in element content.
   */
  public void setIgnoringElementContentWhitespace
      (boolean whitespace) {
    this.ignoringElementContentWhitespace = whitespace;
  }


  /**
   * Indicates whether or not the factory is configured to produce
   * validating parsers.
   *
   * @return true if the factory is configured to produce validating
   * parsers; false otherwise.
   */
  public boolean isValidating () {
    return validating;
  }


  /**
   * Indicates whether or not the factory is configured to produce
   * parsers which are namespace aware.
   *
   * @return true if the factory is configured to produce parsers 
   *         which are namespace aware; false otherwise.
   */
  public boolean isNamespaceAware () {
    return namespaceAware;
  }

  /**
   * Indicates whether or not the factory is configured to produce parsers
   * which ignores comments.
   *
   * @return Returns the value of ignoreComments. By default this is
   *         set to false.
   */
   public boolean isIgnoringComments() {
        return this.ignoringComments;
   }            

    /**
     * Indicates whether or not the factory is configured to produce
     * parsers which "coalesce" CDATA nodes with adjacent (if any)
     * text nodes.
     *
     * @return Returns whether the factory is configured to produce parsers
     *         which converts CDATA nodes to Text nodes and appends it to
     *         the adjacent (if any) Text node; by default the value of this
     *          is set to true
     */
    public boolean isCoalescing() {
        return this.coalescing;
    }


  /**
   * Indicates whether or not the factory is configured to produce
   * parsers which expand entity reference nodes.
   *
   * @return true if the factory is configured to produce parsers
   * which expand entity reference nodes; false otherwise.
   */
  public boolean isExpandEntityReferences () {
    return expandEntityReferences;
  }


  /**
   * Indicates whether or not the factory is configured to produce
   * parsers which ignore ignorable whitespaces in element content.
   *
   * @return true if the factory is configured to produce parsers
   * which ignore ignorable whitespaces in element content;
   * false otherwise.
   */
  public boolean isIgnoringElementContentWhitespace () {
    return ignoringElementContentWhitespace;
  }

    
    /**
     * Sets an implementation-specific attribute.
     *
     * @param name the name of the attribute.
     * @param value the value of the attribute.
     * @throws IllegalArgumentException when implementation does not recognize the attribute.
     */
    public abstract void setAttribute(String name, Object value) throws IllegalArgumentException;
    

   /** 
    * Returns an implementation-specific attribute.
    *
    * @throws IllegalArgumentException when implementation does not recognize the attribute.
    * @return Value of the requested attribute.
    * @param name the name of the attribute.
    */
    public abstract Object getAttribute(String name) throws IllegalArgumentException;
            
            
    
}
