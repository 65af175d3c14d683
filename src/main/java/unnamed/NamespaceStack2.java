/*
 * Tracks XML namespace prefix bindings as a stack of scopes and resolves qualified names against
 * the innermost one. pushContext opens a scope that shares its parent's tables, declarePrefix adds
 * bindings to the current scope, processName splits names using the current bindings, and
 * popContext returns to the parent. Declarations must come before any name is processed in a scope
 * and before a child scope is pushed; after that the inner declarePrefix throws
 * IllegalStateException. The xml prefix is bound at reset and the public declarePrefix refuses to
 * rebind it.
 */
package unnamed;

import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class NamespaceStack2 {

    /**
     * Scope tables are copy-on-write: a new scope points at its parent's maps and clones them only
     * on its first declaration, so scopes that declare nothing cost no copying and never change
     * the parent's bindings.
     */
    private class NamespaceContext {

        // Instance fields populated with copies of the parent's tables.
        public Hashtable prefixToUri;
        public Hashtable uriToPrefix;

        /**
         * Memo caches from raw name to result array, kept apart for attributes and elements
         * because unprefixed names resolve differently for each.
         */
        public Hashtable defaultCache;
        public Hashtable prefixedCache;
        public String defaultUri = null;

        public boolean declarable = true;

        // Prefixes declared in this context, used to shortcut generating
        // the list of namespace prefixes.
        private Vector declaredPrefixes = null;

        // True iff all instance tables are established, in which case "declare"
        // only modifies the existing tables.
        private boolean tablesCopied = false;

        // Points to the parent context.
        private NamespaceContext parentContext = null;

        public final NamespaceStack2 owner;

        NamespaceContext() {
            owner = NamespaceStack2.this;
            initTables();
        }

        /**
         * Resets a reused scope to mirror the parent; declaredPrefixes starts empty so it reports
         * only this scope's own declarations.
         */
        public void inherit(NamespaceContext parent) {
            // Push up
            parentContext = parent;
            declaredPrefixes = null;

            prefixToUri = parent.prefixToUri;
            uriToPrefix = parent.uriToPrefix;
            defaultCache = parent.defaultCache;
            prefixedCache = parent.prefixedCache;
            defaultUri = parent.defaultUri;
            tablesCopied = false;
            declarable = true;
        }

        public void clear() {
            // Pop back
            parentContext = null;

            prefixToUri = null;
            uriToPrefix = null;
            defaultCache = null;
            prefixedCache = null;
            defaultUri = null;
        }

        public void declarePrefix(String prefix, String uri) {
            if (!declarable) {
                throw new IllegalStateException("can't declare any more prefixes in this context");
            }
            // Cloning before the first change keeps the parent's maps untouched; initTables also
            // empties both caches, since new bindings can make earlier results wrong.
            if (!tablesCopied) {
                initTables();
            }
            if (declaredPrefixes == null)
                declaredPrefixes = new Vector();
            prefix = prefix.intern();
            uri = uri.intern();
            // The empty prefix sets the default namespace instead of entering the maps, and an
            // empty URI unsets it.
            if (("".equals(prefix))) {
                if (("".equals(uri)))
                    defaultUri = null;
                else
                    defaultUri = uri;
            } else {
                prefixToUri.put(prefix, uri);
                // Only the latest prefix declared for a URI is kept here, so getPrefix returns
                // that one.
                uriToPrefix.put(uri, prefix);
            }
            declaredPrefixes.addElement(prefix);
        }

        public String[] processName(String name, boolean isAttribute) {
            // Once a name is processed the scope's bindings are fixed, which keeps the cached
            // results valid.
            declarable = false;
            Hashtable cache;
            if (isAttribute)
                cache = this.prefixedCache;
            else
                cache = defaultCache;

            String[] result = (String[]) cache.get(name);

            // result is [0]NS, [1]lname, [2]prefixed.intern ok.
            if (result != null)
                return result;
            result = new String[3];
            result[2] = name.intern();
            int index = name.indexOf(':');

            // Unprefixed attributes never take the default namespace; elements do when one is set.
            // With default "urn:d", element "item" gives {"urn:d", "item", "item"} and attribute
            // "item" gives {"", "item", "item"}.
            if (index == -1) {
                if (isAttribute || defaultUri == null)
                    result[0] = "";
                else
                    result[0] = defaultUri;
                result[1] = result[2];
            } else {
                String prefix = name.substring(0, index);
                String local = name.substring(index + 1);
                String uri;
                // A leading colon, as in ":item", uses the default namespace; with "a" bound to
                // "urn:x", "a:item" gives {"urn:x", "item", "a:item"}.
                if (("".equals(prefix)))
                    uri = defaultUri;
                else
                    uri = (String) prefixToUri.get(prefix);
                // An unbound prefix yields an empty array, and nothing is cached for that name.
                if (uri == null)
                    // Wrong Namespace prefix
                    return new String[0];;
                result[0] = uri;
                result[1] = local.intern();
            }
            cache.put(result[2], result);
            return result;
        }

        public String getURI(String prefix) {
            if ("".equals(prefix))
                return defaultUri;
            if (prefixToUri == null)
                return null;
            return (String) prefixToUri.get(prefix);
        }

        public String getPrefix(String uri) {
            return uriToPrefix == null ? null : (String) uriToPrefix.get(uri);
        }

        public Enumeration getDeclaredPrefixes() {
            return declaredPrefixes == null ? emptyEnumeration() : declaredPrefixes.elements();
        }

        public Enumeration getPrefixes() {
            // The default namespace is not kept in this map, so it never appears among the
            // prefixes.
            return prefixToUri == null ? emptyEnumeration() : prefixToUri.keys();
        }

        private void initTables() {
            if (prefixToUri != null)
                prefixToUri = (Hashtable) prefixToUri.clone();
            else
                prefixToUri = new Hashtable();
            if (uriToPrefix != null)
                uriToPrefix = (Hashtable) uriToPrefix.clone();
            else
                uriToPrefix = new Hashtable();

            defaultCache = new Hashtable();
            prefixedCache = new Hashtable();
            tablesCopied = true;
        }
    };

    public static final String XML_NAMESPACE_URI = "http://www.w3.org/XML/1998/namespace";

    private int contextDepth;
    private NamespaceContext currentContext;
    private NamespaceContext[] contexts;

    public NamespaceStack2() {
        reset();
    }

    public void reset() {
        // Starts with room for 32 nesting levels; pushContext doubles the array when it fills.
        contexts = new NamespaceContext[32];
        contextDepth = 0;
        contexts[contextDepth] = currentContext = new NamespaceContext();
        // Binds xml through the context directly, since the public declarePrefix refuses that
        // prefix.
        currentContext.declarePrefix("xml", XML_NAMESPACE_URI);

    }

    /**
     * Starts a new context that inherits the mappings of the current one.
     */
    public void pushContext() {
        int max = contexts.length;

        // Freezes the parent so its bindings, which the child shares until it declares, can't
        // change under it.
        contexts[contextDepth].declarable = false;
        contextDepth++;
        if (contextDepth >= max) {
            NamespaceContext[] newTable = new NamespaceContext[max * 2];
            System.arraycopy(contexts, 0, newTable, 0, max);
            max *= 2;
            contexts = newTable;
        }

        currentContext = contexts[contextDepth];
        // Context objects left in the array by earlier pops are reused rather than reallocated.
        if (currentContext == null) {
            contexts[contextDepth] = currentContext = new NamespaceContext();
        }
        if (contextDepth > 0)
            currentContext.inherit(contexts[contextDepth - 1]);
    }

    /**
     * Drops the current context and returns to its parent.
     */
    public void popContext() {
        // Clearing drops this scope's references to its tables; popping when only the root scope
        // is left throws EmptyStackException.
        contexts[contextDepth].clear();
        contextDepth--;
        if (contextDepth < 0)
            throw new EmptyStackException();
        currentContext = contexts[contextDepth];
    }

    /**
     * Declares a prefix in the current context; "xml" and "xmlns" are refused.
     */
    public boolean declarePrefix(String prefix, String uri) {
        if (prefix.equals("xml") || prefix.equals("xmlns"))
            return false;
        currentContext.declarePrefix(prefix, uri);
        return true;
    }

    /**
     * Splits a qualified name into namespace URI, local name and raw name,
     * written into parts.
     */
    public String[] processName(String name, String[] parts,
            boolean isAttribute) {
        // The context returns its cached array, so the values are copied into the caller's parts
        // rather than handing out the shared cache entry.
        String[] result = currentContext.processName(name, isAttribute);
        if (result == null || result.length == 0)
            return new String[0]; // Wrong Namespace prefix
        parts[0] = result[0];
        parts[1] = result[1];
        parts[2] = result[2];
        return parts;
    }

    public String getURI(String prefix) {
        return currentContext.getURI(prefix);
    }

    public Enumeration getPrefixes() {
        return currentContext.getPrefixes();
    }

    public String getPrefix(String uri) {
        return currentContext.getPrefix(uri);
    }

    /**
     * Scans every bound prefix because uriToPrefix keeps only one prefix per URI.
     */
    public Enumeration getPrefixesForUri(String uri) {
        Vector prefixes = new Vector();
        Enumeration all = getPrefixes();
        while (all.hasMoreElements()) {
            String prefix = (String) all.nextElement();
            if (uri.equals(getURI(prefix)))
                prefixes.addElement(prefix);
        }
        return prefixes.elements();
    }

    public Enumeration getDeclaredPrefixes() {
        return currentContext.getDeclaredPrefixes();
    }

    // Shared empty enumeration.
    private static final Enumeration EMPTY_ENUMERATION = new Vector().elements();

    /**
     * Returns an empty Enumeration.
     */
    public static Enumeration emptyEnumeration() {
        return EMPTY_ENUMERATION;
    }
}
