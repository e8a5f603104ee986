/*
 * Keeps reusable bitmaps under integer keys. `obtain` either reuses a released bitmap of the same
 * size and config (erasing it to transparent) or creates a new one under the lowest unused key.
 * `release` only marks a key as free; the bitmap stays in the map until `trim` or `clear`. Map and
 * free-list updates are done while holding the lock on the `bitmaps` map.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.qo.logger.Log;

import java.util.HashMap;
import java.util.Vector;

public class BitmapPool {

  private HashMap bitmaps = new HashMap();
  /**
   * The free list holds released keys in release order; `trim` evicts from the front.
   */
  public Vector freeSlots = new Vector();

  /**
   * Width and height are compared; config is checked by obtain. Keys not below the current map size are
   * skipped. Callers hold the bitmaps lock.
   */
  private int findReusable(int width, int height) {
    int availableKey = -1;
    for (int i = 0; i < freeSlots.size(); i++) {
      int freeKey = ((Integer) freeSlots.get(i)).intValue();
      // The first free key that matches is taken out of the free list. Later duplicates stay in
      // the list.
      if (freeKey < bitmaps.size() && bitmaps.get(freeKey) != null) {
        Bitmap freeBitmap = (Bitmap) bitmaps.get(freeKey);
        if (freeBitmap.getWidth() == width && freeBitmap.getHeight() == height) {
          availableKey = freeKey;
          freeSlots.remove(i);
          break;
        }
      }
    }
    return availableKey;
  }

  /**
   * Scans upward from 0 for the first key not present. For keys {0,1,3} it returns 2. `obtain`
   * calls this while already holding the same lock, which Java allows because monitors are
   * reentrant.
   */
  public int nextFreeKey() {
    synchronized (bitmaps) {
      int availableKey = Integer.MAX_VALUE;
      for (int i = 0; i < Integer.MAX_VALUE; i++) {
        if (!bitmaps.containsKey(i)) {
          availableKey = i;
          break;
        }
      }

      return availableKey;
    }
  }

  public int obtain(final int width, final int height, final Bitmap.Config config) {

    synchronized (bitmaps) {
      int key = -1;
      int p = 0;

      while (true) {
        try {
          key = findReusable(width, height);
          // A same-size bitmap with a different config goes back on the free list, and a new
          // bitmap is created instead.
          if (key != -1 && ((Bitmap) bitmaps.get(key)).getConfig() != config) {
            freeSlots.add(new Integer(key));
            key = -1;
          }
          if (key != -1) {
            Bitmap previousBitmap = (Bitmap) bitmaps.get(key);
            previousBitmap.eraseColor(Color.TRANSPARENT);
          } else {
            key = nextFreeKey();
            Bitmap newBitmap = Bitmap.createBitmap(width, height, config);
            bitmaps.put(key, newBitmap);
          }
          break;
        } catch (OutOfMemoryError e) {
          // A failed allocation is retried after a collection and a one-second pause, with the
          // lock still held. The eleventh failure rethrows.
          if (++p > 10) {
            throw e;
          }
          DrawItemFlusher.setFlushing(true);
          System.gc();
          try {
            Thread.sleep(1000);
          } catch (InterruptedException ie) {
          }
        }
      }
      return key;
    }
  }

  public Bitmap getBitmap(final int index) {
    synchronized (bitmaps) {
      // Logs when the entry is null, whether or not the key exists, and then returns null for an
      // absent key.
      if (bitmaps.get(index) == null) {
        Log.error("MVBitmapManager, get bitmap by index:" + index + ", contains ? "
            + (bitmaps.containsKey(index)));
      }
      if (bitmaps.containsKey(index)) {
        return (Bitmap) bitmaps.get(index);
      } else {
        return null;
      }
    }
  }

  public boolean isFull() {
    // Counts every entry, both in use and free, against the threshold of 30.
    return bitmaps.size() > 30;
  }

  public boolean release(int key) {
    synchronized (bitmaps) {
      Integer k = new Integer(key);
      // Releasing the same key twice adds it only once. The key is not checked against the map,
      // and the result is always true.
      if (!freeSlots.contains(k)) {
        freeSlots.add(k);
      }
      return true;
    }
  }

  public void trim() {
    synchronized (bitmaps) {
      // Only free bitmaps are removed, oldest release first. For example, 33 entries with 2 free
      // leave 31.
      int numFree = bitmaps.size() - 30;
      if (numFree > 0) {
        for (int i = 0; i < numFree; i++) {
          if (freeSlots.size() == 0) {
            break;
          }
          int slot = ((Integer) freeSlots.get(0)).intValue();
          bitmaps.remove(slot);
          freeSlots.remove(0);
        }
      }
    }
  }

  public void clear() {
    synchronized (bitmaps) {
      bitmaps.clear();
      freeSlots.clear();
    }
  }
}
