/*
 * Keeps a process-wide table of slots shared by all instances. allocateSlot appends an empty slot
 * and returns its index, which then serves as the key. put, get and remove fill, read and clear
 * slots. storeSerialized swaps an in-memory value for an Integer storage id, and get reloads that
 * id and puts the object back. activeKeys tracks the slots whose value is in memory. Every table
 * access holds the single static lock, while the storage loads in get and peek run outside it. The
 * memory limits and the PerfTrace settings have static defaults that configureFromResources
 * replaces from string resources.
 */
package unnamed;

import android.content.Context;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filesystem.StorageHelper;

import dalvik.system.VMRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

public abstract class MemoryBoundCache
{
    private static final QoLogger logger = QoLogger.getLogger( MemoryBoundCache.class );

    /**
     * Each instance has its own gate: trimCache calls its await, and startMonitoring and
     * stopMonitoring call acquire and release.
     */
    protected CountdownGate tracker = new CountdownGate();

    /**
     * The index is the key, and a slot holds null, a Serializable in memory, or an Integer storage
     * id. The capacity only presizes the list; its size starts at 0, so set with a key not yet
     * handed out by allocateSlot throws IndexOutOfBoundsException.
     */
    private static final ArrayList objects = new ArrayList( 16384 );

    protected static final HashSet activeKeys = new HashSet();

    private static final Object lock = new Object();

    /**
     * These defaults are compared directly with the byte counts reported by the runtime.
     */
    private static int freeMemoryLimit = 0x300000;

    private static int totalMemoryLimit = 0x500000;

    private static int externalMemoryLimit = 0x400000;

    private static int preInitScreens = 10;

    /**
     * Unlike put, this skips trimCache and leaves activeKeys untouched.
     */
    public static void storeAt( int key, Serializable o )
    {
        synchronized( lock )
        {
            objects.set( key, o );
        }
    }

    public static void configureFromResources( Context context )
    {
        // Each resource string is parsed as a number, and a non-numeric one throws
        // NumberFormatException. Fields assigned before the failure keep their new values.
        freeMemoryLimit = Integer.parseInt( context.getResources().getString(
            ResourceHelper.getStringId( "freemem" ) ) );
        totalMemoryLimit = Integer.parseInt( context.getResources().getString(
            ResourceHelper.getStringId( "totalmem" ) ) );
        externalMemoryLimit = Integer.parseInt( context.getResources().getString(
            ResourceHelper.getStringId( "extmem" ) ) );
        preInitScreens = Integer.parseInt( context.getResources().getString(
            ResourceHelper.getStringId( "preinitscreens" ) ) );

        // PerfTrace.configure receives the eighteen parsed values positionally, in the order
        // written here.
        PerfTrace.configure( Long.parseLong( context.getResources().getString(
            ResourceHelper.getStringId( "totalMemoryCtriticalDelay" ) ) ), Long.parseLong( context.getResources()
            .getString( ResourceHelper.getStringId( "freeMemoryCtriticalDelay" ) ) ),
            Long.parseLong( context.getResources()
                .getString( ResourceHelper.getStringId( "externalMemoryCtriticalDelay" ) ) ), Integer
                .parseInt( context.getResources().getString(
                    ResourceHelper.getStringId( "lastSharedIdCtriticalDelay" ) ) ), Long.parseLong( context
                .getResources().getString( ResourceHelper.getStringId( "timeCriticalDelay" ) ) ), Long
                .parseLong( context.getResources().getString(
                    ResourceHelper.getStringId( "totalMemoryCtriticalGC" ) ) ), Long.parseLong( context
                .getResources().getString( ResourceHelper.getStringId( "freeMemoryCtriticalGC" ) ) ),
                Long.parseLong( context.getResources().getString(
                    ResourceHelper.getStringId( "externalMemoryCtriticalGC" ) ) ), Integer.parseInt( context
                    .getResources()
                    .getString( ResourceHelper.getStringId( "lastSharedIdCtriticalGC" ) ) ), Long
                    .parseLong( context.getResources().getString(
                        ResourceHelper.getStringId( "timeCriticalGC" ) ) ), Integer.parseInt( context
                    .getResources().getString( ResourceHelper.getStringId( "baseDelay" ) ) ), Integer
                    .parseInt( context.getResources().getString( ResourceHelper.getStringId( "delayIB" ) ) ),
                Integer.parseInt( context.getResources().getString( ResourceHelper.getStringId( "delayIBF" ) ) ),
                Integer.parseInt( context.getResources().getString( ResourceHelper.getStringId( "delayGC" ) ) ),
                Long.parseLong( context.getResources().getString( ResourceHelper.getStringId( "divTotalMemory" ) ) ),
                Long.parseLong( context.getResources().getString( ResourceHelper.getStringId( "divFreeMemory" ) ) ),
                Long.parseLong( context.getResources().getString(
                    ResourceHelper.getStringId( "divExternalMemory" ) ) ), Integer.parseInt( context.getResources()
                    .getString( ResourceHelper.getStringId( "divLastSharedId" ) ) ) );
    }

    public static Serializable getSerializable( int key )
    {
        synchronized( lock )
        {
            // A slot holding a storage id comes back as the Integer itself; unlike get, nothing is
            // reloaded.
            return (Serializable) objects.get( key );
        }
    }

    public static Object getLock()
    {
        // Callers hold this lock to make several calls, or an iteration over activeKeys, atomic.
        return lock;
    }

    public static HashSet getActiveKeys()
    {
        synchronized( lock )
        {
            // The live set is returned and the lock covers only the return, so callers must
            // synchronize on getLock() while iterating.
            return activeKeys;
        }
    }

    public static boolean isTotalMemoryExceeded()
    {
        // Either condition alone counts as exceeded: the heap has grown past totalMemoryLimit, or
        // its free part has dropped below freeMemoryLimit.
        return Runtime.getRuntime().totalMemory() > totalMemoryLimit
            || Runtime.getRuntime().freeMemory() < freeMemoryLimit;
    }

    public static boolean isExternalMemoryExceeded()
    {
        long allocatedExternalBytes = VMRuntime.getRuntime().getExternalBytesAllocated();
        return allocatedExternalBytes > externalMemoryLimit;
    }

    public static int allocateSlot()
    {
        // Appending and reading the size under one lock gives concurrent callers distinct indices;
        // with three slots, the new index is 3.
        synchronized( lock )
        {
            objects.add( null );
            return objects.size() - 1;
        }
    }

    public static int getPreInitScreens()
    {
        return preInitScreens;
    }

    public void put( Integer key, Serializable object )
    {
        // trimCache runs before the lock is taken, so the lock is not held while the gate is
        // awaited.
        trimCache();
        synchronized( lock )
        {
            objects.set( key, object );
            if( !activeKeys.contains( key ) )
            {
                activeKeys.add( key );
            }
        }
    }

    public void remove( Integer key )
    {
        synchronized( lock )
        {
            // The slot itself stays, set to null, so other keys keep their indices.
            objects.set( key, null );
            if( activeKeys.contains( key ) )
            {
                activeKeys.remove( key );
            }
        }
    }

    public void storeSerialized( Integer key, Serializable object )
    {
        synchronized( lock )
        {
            // The store runs under the lock, so every other table access waits until the write
            // finishes.
            TempObjectKey result = StorageHelper.storeObject( object );
            // The slot switches to the stored id only if the object was written (a failed store has no checksum); otherwise the object
            // stays in memory. activeKeys then holds only keys whose value is in memory.
            if( result.getValue() != 0L )
            {
                // From now on the slot holds an Integer, which get and peek recognize through
                // instanceof.
                objects.set( key, result.getIndex() );
                activeKeys.remove( key );
            }
        }
    }

    public Object get( Integer key )
    {
        if( key == null )
        {
            return null;
        }

        Object out;
        // Only the slot read is locked; the load below runs outside the lock.
        synchronized( lock )
        {
            out = objects.get( key );
        }
        if( out instanceof Integer )
        {
            Serializable o = StorageHelper.loadObject( (Integer) out );
            if( o != null )
            {
                // A successful load is written back and the key is marked active again. If the
                // load returns null, the stored Integer id is returned as is.
                synchronized( lock )
                {
                    activeKeys.add( key );
                    objects.set( key, o );
                    out = o;
                }
            }
        }

        return out;
    }

    /**
     * Loads a stored value without writing it back, so the slot stays an id and activeKeys does
     * not change.
     */
    public Object peek( Integer key )
    {
        if( key == null )
        {
            return null;
        }

        Serializable out;
        synchronized( lock )
        {
            out = (Serializable) objects.get( key );
        }
        if( out instanceof Integer )
        {
            out = StorageHelper.loadObject( (Integer) out );
        }

        return out;
    }

    public void trimCache()
    {
        tracker.await();
        // PerfTrace gets the index of the last slot, which is -1 while the table is empty.
        PerfTrace.setLastSharedId( objects.size() - 1 );
    }

    public void startMonitoring()
    {
        tracker.acquire();
    }

    public void stopMonitoring()
    {
        tracker.release();
    }
}
