/*
 * Reads and writes a bit field packed in an integer. The constructor counts the mask's trailing
 * zero bits, and every getter and setter shifts by that count.
 */
package unnamed;

import java.io.Serializable;

public class BitMask
  implements Serializable
{
  private final long _mask;
  private final int _shift_count;
  
  public BitMask(long mask)
  {
    this._mask = mask;
    int shiftCount = 0;
    // Without this check a zero mask would loop forever; a zero mask gets shift 0.
    if (this._mask != 0L)
    {
      shiftCount = 0;
      while ((0x1 & mask) == 0L)
      {
        shiftCount++;
        mask >>= 1;
      }
    }
    this._shift_count = shiftCount;
  }

  /** The bits under the mask, shifted down to bit 0. */
  public long getValue(long holder)
  {
    return (holder & _mask) >> _shift_count;
  }

  public int getValue(int holder)
  {
    return (int) getValue((long) holder);
  }

  public short getValue(short holder)
  {
    return (short) getValue((long) holder);
  }

  /** holder with the bits under the mask replaced by value. */
  public long setValue(long holder, long value)
  {
    // With mask 0xF0 (shift 4), setValue(0x5A3, 3) keeps 0x503 and ors in 0x30, giving 0x533.
    // Value bits beyond the mask are dropped.
    return (holder & ~_mask) | ((value << _shift_count) & _mask);
  }

  public int setValue(int holder, int value)
  {
    return (int) setValue((long) holder, (long) value);
  }

  public boolean isSet(long holder)
  {
    return (holder & _mask) != 0;
  }
}
