/*
 * Provides one shared SerializableMap backed by a Hashtable whose values are either objects or
 * Integer storage ids. get swaps a stored id for the object StorageHelper loads and records the
 * key in recentKeys. put stores the value directly and records the key. Both are synchronized on
 * the instance.
 */
package unnamed;

import com.qo.android.filesystem.StorageHelper;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.LinkedHashSet;

public class SharedObjectCache implements SerializableMap
{
    /**
     * The instance is created when the class loads, and getInstance always returns that same
     * object.
     */
    private static SerializableMap instance = new SharedObjectCache();

    private Hashtable store;

    private LinkedHashSet recentKeys;

    protected SharedObjectCache()
    {
        store = new Hashtable();
        recentKeys = new LinkedHashSet();
    }

    private boolean isMemoryLow( long mem )
    {
        return Runtime.getRuntime().freeMemory() < 0x80000;
    }

    public static SerializableMap getInstance()
    {
        return instance;
    }

    @Override
    public int size()
    {
        // Each call allocates a new layout slot, so repeated calls return rising values rather
        // than an entry count; a registered node's id is its slot in the layout store too.
        return MemoryBoundCache.allocateSlot();
    }

    @Override
    public synchronized Object get( Integer id )
    {
        if( id == null ) return null;

        Object o = null;
        o = store.get( id );
        // Only Integer values count as storage ids. If the load returns null, the id stays in the
        // map and is returned.
        if( o instanceof Integer )
        {
            recentKeys.add( id );
            Object tmp = StorageHelper.loadObject( ( Integer ) o );
            if( tmp != null )
            {
                store.put( id, tmp );
                o = tmp;
            }
            trimMemory();
        }
        return o;
    }

    @Override
    public synchronized void put( Integer id, Serializable object )
    {
        // Hashtable rejects null keys and values, so a null id or object throws
        // NullPointerException here.
        store.put( id, object );
        if( !recentKeys.contains( id ) ) recentKeys.add( id );
        trimMemory();
    }

    public void trimMemory()
    {
        if( isMemoryLow( 0x300000 ) )
        {}
    }

}
