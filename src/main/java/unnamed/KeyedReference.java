package unnamed;

import java.lang.ref.SoftReference;

/**
 * Soft reference that remembers the key it is stored under.
 */
public class KeyedReference extends SoftReference {
    final long key;

    public KeyedReference(long key, Object referent) {
        super(referent);
        this.key = key;
    }
}
