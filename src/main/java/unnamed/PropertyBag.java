/*
 * Pairs a string key with an Integer-keyed map of Serializable values. The map comes from
 * DefaultStoreFactory unless one is passed in.
 */
package unnamed;

import java.io.Serializable;

/**
 * A simple container for Integer-indexed Serializable objects.
 */
public class PropertyBag {
    protected SerializableMap store = DefaultStoreFactory.create();
    protected String key;

    public PropertyBag(final String pKey) {
        key = pKey;
    }

    public PropertyBag(final String pKey, final SerializableMap pStore) {
        store = pStore;
        key = pKey;
    }

    public int size() {
        return store.size();
    }

    public Object get(final Integer id) {
        return store.get(id);
    }

    /**
     * The argument order is value then id, the reverse of the map's own put(key, value).
     */
    public void put(final Serializable obj, final Integer id) {
        store.put(id, obj);
    }

    public String getKey() {
        return key;
    }
}
