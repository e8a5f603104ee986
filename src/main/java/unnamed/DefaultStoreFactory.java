package unnamed;

/** The store that new property bags write to: the process-wide shared object cache. */
public class DefaultStoreFactory {
  public static SerializableMap create() {
    return SharedObjectCache.getInstance();
  }
}
