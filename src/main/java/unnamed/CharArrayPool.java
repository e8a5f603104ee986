package unnamed;

/**
 * Keeps a single recycled character buffer to reduce allocations.
 */
public class CharArrayPool {
    private static Object lock = new Object();
    private static char[] cachedBuffer = null;

    public static void recycle(char[] buffer) {
        // Only buffers of at most 1000 chars are kept, and a later recycle replaces the held one.
        if (buffer.length <= 1000) {
            synchronized (lock) {
                cachedBuffer = buffer;
            }
        }
    }

    /**
     * Allocates a character array with a length of at least the given size or more.
     */
    public static char[] obtain(int minSize) {
        char[] retval;
        synchronized (lock) {
            // Taking and clearing under the lock means two callers never receive the same buffer.
            retval = cachedBuffer;
            cachedBuffer = null;
        }
        if (retval == null || retval.length < minSize)
            return new char[ArrayUtils.idealShortArraySize(minSize)];
        return retval;
    }
}
