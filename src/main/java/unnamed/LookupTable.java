/*
 * Keeps a CacheSlot counter per int key in a Hashtable. advance bumps a key through resolveSlot
 * and returns the new value, creating the slot on first use. setSlot and setRange overwrite slots,
 * and valueAt gives 1 for an absent key.
 */
package unnamed;

import java.util.Hashtable;

public class LookupTable
{
  private static int UNSET = 999999;
  private Hashtable slots = new Hashtable();
  private int minKey = UNSET;
  private Hashtable spares = new Hashtable();

  public int advance(int key)
  {
    int value;
    // Keys above the smallest one seen so far start at 0, others at 1
    if (this.minKey != UNSET)
    {
      if (this.minKey < key)
        value = resolveSlot(key, 0);
      else
        value = resolveSlot(key, 1);
    }
    else
      value = resolveSlot(key, 0);
    // minKey begins at UNSET, so the first key below 999999 becomes the minimum. A key of 999999
    // or more leaves it UNSET.
    this.minKey = Math.min(this.minKey, key);
    return value;
  }

  public void setSlot(int key, int value)
  {
    if (this.slots.containsKey(key))
    {
      ((CacheSlot)this.slots.get(key)).setValue(value - 1);
      return;
    }
    CacheSlot slot = new CacheSlot(this, value - 1);
    this.slots.put(key, slot);
  }

  public void setRange(int start, int end, int value)
  {
    // Covers keys start+1 through end. For start 2 and end 5 that is keys 3, 4 and 5: existing
    // slots 3 and 4 get value + 1, existing slot 5 gets value, and new slots get value.
    for (int i = start; i < end; i++)
    {
      if (this.slots.containsKey(i + 1))
      {
        ((CacheSlot)this.slots.get(i + 1)).setValue(i + 1 < end ? value + 1 : value);
      }
      else
      {
        CacheSlot slot = new CacheSlot(this, value);
        this.slots.put(i + 1, slot);
      }
    }
  }

  public int valueAt(int key)
  {
    if (this.slots.containsKey(Integer.valueOf(key)))
      return ((CacheSlot)this.slots.get(Integer.valueOf(key))).getValue();
    return 1;
  }

  public int resolveSlot(int key, int initialValue)
  {
    CacheSlot slot;
    if (this.slots.containsKey(key))
    {
      slot = (CacheSlot)this.slots.get(key);
    }
    else
    {
      slot = new CacheSlot(this, initialValue);
      this.slots.put(key, slot);
    }
    slot.increment();
    return slot.getValue();
  }
}
