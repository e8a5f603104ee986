package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ObjectCache
{
    /**
     * Both getters share one map, but an Integer key never equals a Long key, so equal int and
     * long masks get separate entries.
     */
    private static Map cache = new HashMap();

    public static FlagMask getFlagMask(int mask)
    {
        FlagMask flag = (FlagMask)cache.get(mask);
        if (flag == null)
        {
            flag = new FlagMask(mask);
            cache.put(mask, flag);
        }
        return flag;
    }

    public static LongFlagMask getLongFlagMask(long mask)
    {
        LongFlagMask flag = (LongFlagMask)cache.get(mask);
        if (flag == null)
        {
            flag = new LongFlagMask(mask);
            cache.put(mask, flag);
        }
        return flag;
    }
}
