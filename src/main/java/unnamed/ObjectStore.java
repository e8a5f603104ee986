package unnamed;

import java.io.Serializable;
import java.util.TreeSet;

/**
 * The stores of the open document: getInstance is the layout controller that the word activity
 * registers (laid-out elements, keyed by MemoryBoundCache slots); getDefault is the shared object
 * cache that the document's registries write to.
 */
public class ObjectStore implements SerializableMap {
  private static ObjectStore instance;

  private final LayoutController cache;

  private ObjectStore(LayoutController cache) {
    this.cache = cache;
  }

  public static synchronized void register(LayoutController cache) {
    instance = new ObjectStore(cache);
  }

  /** Null until a layout controller is registered. */
  public static synchronized ObjectStore getInstance() {
    return instance;
  }

  public static SerializableMap getDefault() {
    return SharedObjectCache.getInstance();
  }

  /** The number of slots whose object is in memory. */
  public int size() {
    synchronized (MemoryBoundCache.getLock()) {
      return MemoryBoundCache.getActiveKeys().size();
    }
  }

  public void put(Integer key, Serializable object) {
    cache.put(key, object);
  }

  public Object get(Integer key) {
    return cache.get(key);
  }

  public Object getObject(int key) {
    return cache.get(Integer.valueOf(key));
  }

  /** Loads the object without keeping it in memory. */
  public Object copy(Integer key) {
    return cache.peek(key);
  }

  public void remove(Integer key) {
    cache.remove(key);
  }

  /** The list positions whose elements are laid out. */
  public TreeSet getActiveKeys() {
    return cache.getSpanPositions();
  }
}
