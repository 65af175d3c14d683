/*
 * Keeps one parse's entity declarations in two maps keyed by entity name, one for general and one
 * for parameter entities, plus a cache of external entities keyed by resolved system id and by
 * public id. Declarations resolve the system id against the description of the declaring
 * DataSource, and the first definition of a name is the one kept. resolveEntity consults the cache
 * before building a new ExternalEntity, so repeated references to one URL share a single instance.
 * ExternalEntity.open reads the resolver through resolverOf.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class EntityManager {
    public static final int GENERAL_ENTITY = 0;
    public static final int PARAMETER_ENTITY = 1;

    private EntityResolver resolver;

    /**
     * Indexed by GENERAL_ENTITY (0) and PARAMETER_ENTITY (1); any other type value makes the
     * methods that index it throw ArrayIndexOutOfBoundsException.
     */
    private Map[] entityMaps = new Map[] {
        new HashMap(), new HashMap()
    };

    /**
     * Maps both resolved system ids and non-empty public ids to the same ExternalEntity; unparsed
     * entities are never added here.
     */
    private Map systemIdMap = new HashMap();

    public EntityManager() {
        this(null);
    }
    
    public EntityManager(EntityResolver resolver) {
        setResolver(resolver);
    }
    
    public void setResolver(EntityResolver resolver) {
        this.resolver = resolver;
    }
    

    public EntityResolver getResolver() {
        return resolver;
    }

    public boolean declareInternalEntity(String entity, String value, int type) {
        boolean result;

        // A name that is already declared keeps its first value; the later declaration is ignored
        // and false is returned.
        if (entityMaps[type].get(entity) == null) {
            entityMaps[type].put(entity, new ExternalEntity(this, value));
            result = true;
        } else {
            result = false;
        }

        return (result);
    }

    public boolean declareExternalEntity(DataSource context, String entity, 
                                         String publicId, String systemId,
                                         int type) throws MalformedURLException {
        boolean result;
        
        if (entityMaps[type].get(entity) == null) {
            // Relative system ids are resolved against the declaring source, e.g. base
            // file:/dtd/main.dtd with ref part.ent gives file:/dtd/part.ent.
            systemId = resolveUri(context.getDescription(), systemId);
            ExternalEntity extEnt = new ExternalEntity(this, publicId, systemId);
            entityMaps[type].put(entity, extEnt);
            if (publicId != null && publicId.length() > 0)
                systemIdMap.put(publicId, extEnt);
            systemIdMap.put(systemId, extEnt);
            result = true;
        } else {
            result = false;
        }
        
        return (result);
    }

    public boolean declareUnparsedEntity(DataSource context, String entity,
                                         String publicId, String systemId,
                                         String ndata, int type) throws MalformedURLException {
        boolean result;
        
        if (entityMaps[type].get(entity) == null) {
            systemId = resolveUri(context.getDescription(), systemId);
            entityMaps[type].put(entity, new ExternalEntity(this,  publicId, systemId, ndata));
            result = true;
        } else {
            result = false;
        }
        
        return (result);
    }

    public void clear() {
        entityMaps[GENERAL_ENTITY].clear();
        entityMaps[PARAMETER_ENTITY].clear();
        systemIdMap.clear();
    }

    public DataSource getEntity(String entity, int type) {
        return ((ExternalEntity)entityMaps[type].get(entity));
    }

    public DataSource resolveEntity(DataSource context, String publicId,
                                    String systemId) throws MalformedURLException {
        String resolvedUri = resolveUri(context.getDescription(), systemId);

        // Lookup tries the resolved system id, then the public id; only when both miss is a new
        // entity created and cached under both keys.
        Object result = systemIdMap.get(resolvedUri);
        if (result != null) 
            return ((DataSource) result);
        
        if (publicId != null && publicId.length() > 0) {
            result = systemIdMap.get(publicId);
            if (result != null) 
                return ((DataSource) result);
        }
        
        ExternalEntity extEnt = new ExternalEntity(this,  publicId, resolvedUri);
        if (publicId != null && publicId.length() > 0)
            systemIdMap.put(publicId, extEnt);
        systemIdMap.put(resolvedUri, extEnt);
        result = extEnt;
        
        return ((DataSource) result);
    }

    public static String resolveUri(String base, String ref) throws MalformedURLException {
        URL url;
        
        // With a null base the ref must be an absolute URL, otherwise MalformedURLException
        // propagates to the caller.
        if (base != null)
            url = new URL(new URL(base), ref);
        else
            url = new URL(ref);

        return (url.toString());
    }

    public static EntityResolver resolverOf(EntityManager manager) {
        return (manager.resolver);
    }
}
