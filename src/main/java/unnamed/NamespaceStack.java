package unnamed;

 /**
 *
 * Stack of namespace mappings.
 * This is a utility used for managing
 * a stack of namespace mappings, including handling scope
 * for default namespaces.
 *
 */
public class NamespaceStack
{    
    ////////////////////////////////////////////////////////////////
    // Global namespaces.
    ////////////////////////////////////////////////////////////////

    /**
     * The XML namespace URI (<code>http://www.w3.org/XML/1998/namespace</code>).
     *
     */
    public static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";


    ////////////////////////////////////////////////////////////////
    // Internal state.
    ////////////////////////////////////////////////////////////////

    private String [] prefixes = new String[20];
    private String [] uris = new String[20];
    /**
     * Index of the newest binding in prefixes and uris; -1 when none.
     */
    private int top;
    private String defaultUri;
        
    private StringStack defaultUriStack = new StringStack(20);
    /**
     * Prefixes declared in the current context; countStack keeps the counts of enclosing contexts.
     */
    private int declaredCount;        
    private IntStack countStack = new IntStack(20);        
    /**
     * Contexts pushed since the current default namespace was declared; 0 means it was declared in
     * this context.
     */
    private int elementDepth;
    private IntStack depthStack = new IntStack(20);

    /**
     * Constructor.
     *
     */
    public NamespaceStack() {
	reset();
    }
	

    /**
     * Reset the stack.
     */
    public void reset() {
	defaultUriStack.clear();
	countStack.clear();
	depthStack.clear();
	top = -1;
	defaultUri = "";
	declaredCount = 0;
	elementDepth = 0;
    }
    
	
    /**
     * Push a new namespace context.
     *
     * You must call either <code>pushContext</code> or 
     * <code>popContext</code> for each element that has
     * namespace attributes.
     *
     */
    public void pushContext() {
	elementDepth++;
	countStack.push(declaredCount);
	declaredCount = 0;
    }


    /**
     * Pop the current context.
     *
     * You must call either <code>pushContext</code> or 
     * <code>popContext</code> for each element that has
     * namespace attributes.
     *
     */
    public void popContext() {
	// The default namespace was declared in this context, so the outer default and its depth are
	// restored.
	if (elementDepth <= 0) {
	    elementDepth = depthStack.pop();
	    defaultUri = defaultUriStack.pop();
	} else {
	    elementDepth--;
	}
	// Drops this context's prefixes by moving top back over them.
	top -= declaredCount;
	declaredCount = countStack.pop();
    }


    /**
     * Declare a prefix-to-URI binding.
     *
     * @param prefix The namespace prefix, or the empty string 
     *        for a default namespace binding.
     * @param uri The namespace URI, or the empty string to stop
     *        processing of a default namespace.
     */
    public void declarePrefix(String prefix, String uri) {
	if (prefix.length() == 0) {
	    // Decremented first so the saved depth excludes this context; popContext restores exactly
	    // that value.
	    elementDepth--;
	    depthStack.push(elementDepth);
	    defaultUriStack.push(defaultUri);
	    elementDepth = 0;
	    defaultUri = uri;
	} else {

	    // A prefix declared again in the same context replaces its URI.
	    for (int i = 0; i < declaredCount; i++) {
		// Prefixes are compared by reference, so a repeat is matched only when the same String
		// instance is passed.
		if (prefix == prefixes[top - i]) {
		    uris[top - i] = uri;
		    return;
		}
	    }
	    
	    // Add a value to the stack, growing the stack
	    // if necessary.	
	    top++;
	    declaredCount++;
	    // Both arrays double together when full, for example 20 to 40.
	    if (top >= prefixes.length) {
		int length = prefixes.length;
		int newLength = length*2;
		String[] newPrefixes = new String[newLength];
		String[] newUris = new String[newLength];
		System.arraycopy(prefixes, 0, newPrefixes, 0, length);
		System.arraycopy(uris, 0, newUris, 0, length);
		prefixes = newPrefixes;
		uris = newUris;
	    }
	    prefixes[top] = prefix;
	    uris[top] = uri;
	}
    }
    
    
    /**
     * Look up a prefix and get the currently-mapped namespace URI.
     *
     * <p>This method looks up the prefix in the current context. Use
     * the empty string ("") for the default namespace.  </p>
     *
     * @param prefix The prefix to look up.
     * @return The associated namespace URI, or the empty string
     *         if the prefix is not declared.
     * @see #getPrefix
     */
    public String getUri(String prefix) {
	if (prefix == null || prefix.length()==0) {
	    return defaultUri;
	} else if("xml".equals(prefix)) {
	    return XML_NAMESPACE;
	} else {
	    for (int i = top; i >= 0; i--) {
		if (prefix.equals(prefixes[i])) {
		    return uris[i];
		}
	    }
	    return "";
	}
    }


    /**
     * Return the number of prefixes declared in this context.
     *
     * <p>The default namespace, if any, is included in the count.</p>
     */
    public int getDeclaredCount() {
        // The default namespace counts only if it was declared in this context and is non-empty.
        return declaredCount +
        ((elementDepth == 0 && defaultUri != "") ? 1 : 0);
    }


    /**
     * Look up an indexed prefix for the current element.
     *
     * @param index The prefix's index (zero-based).
     * @return The prefix, or the empty string for the default
     *         namespace.
     * @exception ArrayIndexOutOfBoundsException When the index is invalid.
     */
    public String getPrefix(int index)
    {
        // Index declaredCount stands for the default namespace. Indices below it run from the
        // newest binding back.
        return ((index == declaredCount && elementDepth == 0 && defaultUri != "") ?
                        "" : prefixes[top - index]);
    }


    /**
     * Look up an indexed URI for the current element.
     *
     * @param index The prefix's index (zero-based).
     * @return The namespace URI bound at that index.
     * @exception ArrayIndexOutOfBoundsException When the index is invalid.
     */
     public String getUriAt (int index) {
        return ((index == declaredCount && elementDepth == 0 && defaultUri != "") ?
                        defaultUri : uris[top - index]);
    }


    /**
     * Return the current default namespace URI.
     *
     * @return The current namespace URI, or the empty string if none
     *         is in scope.
     */	
    public String getDefaultUri() {
	return defaultUri;
    }


    /**
     * Breaks down a string into a namespace name, local part, and qName.
     * Returns an empty array when the prefix is not declared.
     */
    public String[] processName( String name, String[] parts,
			  boolean isAttribute) {
	// Only the first colon splits prefix from local part.
	int index = name.indexOf(':');
	parts[2] = name;
	if (index < 0) {
	    parts[1] = name;
	    // Unprefixed attributes take no namespace; unprefixed elements take the default.
	    if (isAttribute) {
		parts[0] = "";
	    } else {
		parts[0] = defaultUri;
	    }
	    return parts;
	} else {
	    String prefix = name.substring(0, index);
	    parts[1] = name.substring(index+1);
	    parts[0] = getUri(prefix);
	    // Callers must check for a zero-length result before reading parts.
	    if (parts[0] == "") {
		return new String[0];
	    } else {
		return parts;
	    }
	}
    }
}
