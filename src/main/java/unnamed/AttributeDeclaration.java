package unnamed;

/**
 * An attribute declaration in the DTD.
 */
public final class AttributeDeclaration {

    /** Attribute declared implied. */
    public static final int DEFAULT_IMPLIED = 1;

    /** Attribute declared required. */
    public static final int REQUIRED        = 2;

    /** Attribute declared fixed. */
    public static final int DEFAULT_FIXED   = 3;
	/** Attribute declared as a token. */
    public static final int TYPE_NMTOKEN    = 1;

    /** Attribute declared with a notation. */
    public static final int TYPE_NOTATION   = 2;

    /** Attribute declared as character data. */
    public static final int TYPE_CDATA      = 3;

    /** Attribute declared as an identifier value. */
    public static final int TYPE_ID         = 4;

    /** Attribute declared as a reference. */
    public static final int TYPE_IDREF      = 5;

    /** Attribute declared as a list of references. */
    public static final int TYPE_IDREFS     = 6;

    /** Attribute declared as an entity. */
    public static final int TYPE_ENTITY     = 7;

    /** Attribute declared as a list of entities. */
    public static final int TYPE_ENTITIES   = 8;

    /** Attribute declared as a token. */
    public static final int TYPE_NMTOKEN_ALT = 9;

    /** Attribute declared as a list of tokens. */
    public static final int TYPE_NMTOKENS   = 10;

    // private data
    private static final String[] TYPE_NAMES    =
    {
        // index 0 is unused
        null,    "NMTOKEN", "NOTATION", "CDATA",
                 "ID", "IDREF", "IDREFS", "ENTITY",
                 "ENTITIES", "NMTOKEN", "NMTOKENS",
    };

    /**
     * Indexed by defaultKind: 1 gives #IMPLIED, 2 #REQUIRED, 3 #FIXED; 0 gives null.
     */
    private static final String[] DEFAULT_NAMES =
    {
        null, "#IMPLIED", "#REQUIRED", "#FIXED"
    };

    // instance variables
    public String elementName;
    public String attributeName;
    public String defaultValue;
    /**
     * Index into TYPE_NAMES, one of the TYPE_ constants.
     */
    public int type;
    /**
     * Index into DEFAULT_NAMES, one of DEFAULT_IMPLIED, REQUIRED or DEFAULT_FIXED.
     */
    public int defaultKind;
    public String fixedValue;
    public String[] enumeration;

    //
    // Constructors
    //

    /**
     * Constructs an attribute declaration.
     *
     * @param elementName The element name.
     * @param attributeName The attribute name.
     * @param defaultValue The default value.
     * @param type The attribute type.
     * @param enumeration The enumeration values, if applicable.
     * @param defaultKind The default kind.
     * @param fixedValue The fixed value.
     */
    public AttributeDeclaration(String elementName,
                                String attributeName,
                                String defaultValue,
                                int type,
                                String[] enumeration,
                                int defaultKind,
                                String fixedValue) {
        // instance variables
        this.elementName   = elementName;
        this.attributeName = attributeName;
        this.defaultValue  = defaultValue;
        this.type          = type;
        // The array is stored as given, so later changes by the caller show through.
        this.enumeration   = enumeration;
        this.defaultKind   = defaultKind;
        this.fixedValue    = fixedValue;

    }

    /** The element name. */
    public String getElementName() {
        return this.elementName;
    }

    /** The attribute name. */
    public String getAttributeName() {
        return this.attributeName;
    }

    /** The default value. */
    public String getDefaultValue() {
      return defaultValue;
    }

    /** The attribute type. */
    public int getType() {
      return type;
    }

    /** The attribute type name.*/
    public String getTypeName() {
      return typeNameOf(type);
    }

    /** attribute type to attribute type name. */
    public static String typeNameOf(int type) {
        // type must be 0 to 10: 0 yields null and any other value throws
        // ArrayIndexOutOfBoundsException. TYPE_NMTOKEN and TYPE_NMTOKEN_ALT both yield NMTOKEN.
        return TYPE_NAMES[type];
    }

    /** The default kind. */
    public int getDefaultKind() {
      return defaultKind;
    }

    /** The default name. */
    public String getDefaultKindName() {
      return defaultKindNameOf(defaultKind);
    }

    /** attribute default kind to attribute default kind name. */
    public static String defaultKindNameOf(int defaultKind) {
        // defaultKind must be 0 to 3; anything else throws ArrayIndexOutOfBoundsException.
        return DEFAULT_NAMES[defaultKind];
    }

    /** The fixed value. */
    public String getFixedValue() {
      return fixedValue;
    }

    /**Returns the array of enumeration values*/
	public String[] getEnumeration() {
		// Returns the stored array itself, which may be null.
		return enumeration;
	}
}
