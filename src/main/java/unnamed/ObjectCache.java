/*
 * Returns one shared BitField for each int mask and one BitMask for each long mask, creating each
 * on first request. Both kinds live in one static map, where Integer and Long keys never compare
 * equal, so int and long masks do not collide.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ObjectCache
{
    private static Map cache = new HashMap();

    public static BitField getBitField(int mask)
    {
        BitField flag = (BitField)cache.get(mask);
        if (flag == null)
        {
            flag = new BitField(mask);
            cache.put(mask, flag);
        }
        return flag;
    }

    public static BitMask getBitMask(long mask)
    {
        BitMask flag = (BitMask)cache.get(mask);
        if (flag == null)
        {
            flag = new BitMask(mask);
            cache.put(mask, flag);
        }
        return flag;
    }
}
