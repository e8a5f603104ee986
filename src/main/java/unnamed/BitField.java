/*
 * Reads and writes the bit range picked out by an int mask inside int, short or byte holders. The
 * short and byte overloads widen the holder to int, reuse the int methods and narrow the result
 * back.
 */
package unnamed;

import java.io.Serializable;

public class BitField implements Serializable
{
    private final int _mask;
    private final int _shift_count;
 
    public BitField(int mask)
    {
        _mask = mask;
        int mask_copy = mask;
        int count = 0;
        // _shift_count is the number of trailing zero bits in the mask, so 0x0F0 gives 4. A zero
        // mask skips the loop, which would otherwise never end, and keeps a count of 0.
        if (mask != 0) {
            while ((mask_copy & 1) == 0) {
                count++;
                mask_copy >>= 1;
            }
        }
        _shift_count = count;
    }
 
    public byte clear(byte holder)
    {
        return (byte)clear((int)holder);
    }
 
    public byte applyFlag(byte holder, boolean flag)
    {
        return (flag) ? set(holder)
                      : clear(holder);
    }
 
    public int getValue(int holder)
    {
        // Masks, then shifts down: mask 0x0F0 with holder 0x1234 gives 0x30 >> 4 = 3.
        return getMasked(holder) >> _shift_count;
    }
 
    public int setValue(int holder, int value)
    {
      // Clears the field, then inserts value shifted up into place. Bits beyond the mask are
      // dropped, so value 0x13 with mask 0x0F0 writes only 0x30.
      return (holder & ~_mask) | ((value << _shift_count) & _mask);
    }
 
    public int applyFlag(int holder, boolean flag)
    {
        return (flag) ? set(holder)
                      : clear(holder);
    }
 
    public short getValue(final short holder)
    {
        return (short)getValue((int)holder);
    }
 
    public short setValue(final short holder, final short value)
    {
        return (short)setValue((int)holder, (int)value);
    }
 
    public short applyFlag(short holder, boolean flag)
    {
        return (flag) ? set(holder)
                      : clear(holder);
    }
 
    public byte set(byte holder)
    {
        return (byte)set((int)holder);
    }
 
    public int getMasked(int holder)
    {
        return (holder & _mask);
    }
 
    public short clear(short holder)
    {
        return (short)clear((int)holder);
    }
 
    public short set(short holder)
    {
        return (short)set((int)holder);
    }
 
    public boolean isSet(int holder)
    {
        return ((holder & _mask) != 0);
    }
 
    public int clear(int holder)
    {
        return holder & ~_mask;
    }
 
    public int set(int holder)
    {
        return holder | _mask;
    }
}
