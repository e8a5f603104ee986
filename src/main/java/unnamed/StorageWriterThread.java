/*
 * Background worker at minimum priority that repeatedly takes an index from the shared storage
 * FIFO. Under the FIFO's lock it fetches the matching object from the temporary store. It stores
 * that object after the lock is released. Once the queue has been found empty, it waits 200 ms
 * before every later poll, and it stops when interrupted.
 */
package unnamed;

import com.qo.android.filesystem.StorageHelper;

import java.io.Serializable;

/**
 * Background thread that stores the items queued in <b>storageFIFO</b>.
 **/
public class StorageWriterThread extends Thread
{

    public StorageWriterThread()
    {
        super("qo-storage-thread");
        this.setPriority(MIN_PRIORITY);
    }

    /**
     * Takes queued indexes from the FIFO and stores the matching objects.
     **/
    @Override
    public void run()
    {
        boolean bSleep = false;
        Serializable item;
        while (!isInterrupted())
        {
            if (bSleep)
            {
                try
                {
                    Thread.sleep(200);
                }
                catch (InterruptedException ex)
                {
                    // restore the flag so the loop ends
                    interrupt();
                }
            }
            item = null;

            synchronized (StorageHelper.storageFIFO)
            {
                if (StorageHelper.storageFIFO.isEmpty())
                {
                    bSleep = true;
                    continue;
                }
                // Indexes are taken from the tail of the FIFO. An index of -1 is removed without
                // storing anything.
                int index = (Integer) StorageHelper.storageFIFO.removeLast();
                if (index != -1)
                {
                    item = (Serializable) StorageHelper.tempObjectsStore.get(index);
                }
            }
            if (item != null)
            {
                // Storing runs outside the synchronized block, so the FIFO is not locked while an
                // object is written.
                StorageHelper.storeObjectInternal(item);
            }
        }
    }
}
