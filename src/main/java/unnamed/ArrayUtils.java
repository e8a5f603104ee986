package unnamed;

import java.lang.reflect.Array;

@SuppressWarnings("unchecked")
public class ArrayUtils {

    private static Object[] emptyArray = new Object[0];
    /**
     * One slot per hashed class. A collision replaces the slot, which is why the same empty array
     * is not guaranteed.
     */
    private static Object[] arrayCache = new Object[73];

    private ArrayUtils() { /* cannot be instantiated */
    }

    /**
     * Returns the smallest value of the form 2^i - 12, with i from 4, that is at least need. For
     * example 20 gives 20, 21 gives 52, and anything up to 4 gives 4. Larger needs fall through
     * unchanged.
     */
    public static int idealByteArraySize(int need) {
        for (int i = 4; i < 32; i++) {
            if (need <= (1 << i) - 12) {
                return (1 << i) - 12;
            }
        }
        return need;
    }

    /**
     * Returns an empty array of the specified type.  The intent is that
     * it will return the same empty array every time to avoid reallocation,
     * although this is not guaranteed.
     */
    public static Object[] getEmptyArray(Class c) {
        if (c == Object.class) {
            return emptyArray;
        }
        // Identity hash, sign bit cleared, reduced to a slot of the cache.
        int key = ((System.identityHashCode(c) / 8) & 0x7FFFFFFF)
                % arrayCache.length;
        Object result = arrayCache[key];
        if (result == null || result.getClass().getComponentType() != c) {
            result = Array.newInstance(c, 0);
            arrayCache[key] = result;
        }
        return (Object[]) result;
    }

    /**
     * Given the desired number of elements in a array, returns the number
     * of elements that the array should have to more efficiently use space.
     *
     * @param need the number of elements that are guaranteed to be used
     *             in the array.
     *
     * @return the number of elements that the array should contain for
     *         optimum memory use.
     */
    public static int idealShortArraySize(int need) {
        // Sizes in bytes, then back to elements. For example, 10 shorts is 20 bytes, giving 10,
        // and 11 shorts is 22 bytes, giving 52 bytes and 26 elements.
        return idealByteArraySize(need * 2) / 2;
    }

    /**
     * Given the desired number of elements in a array, returns the number
     * of elements that the array should have to more efficiently use space.
     *
     * @param need the number of elements that are guaranteed to be used
     *             in the array.
     *
     * @return the number of elements that the array should contain for
     *         optimum memory use.
     */
    public static int idealIntArraySize(int need) {
        // For example, 6 ints is 24 bytes, rounded to 52 bytes and 13 elements.
        return idealByteArraySize(need * 4) / 4;
    }
}
