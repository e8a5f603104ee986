/*
 * Holds a list's fixed record: count, offset, nine short limits, a flags byte, an extra flags byte
 * and the ListLevel pages. There is one page when the simple-list bit is set and nine otherwise. A
 * block is built fresh or read from bytes, and toBytes writes the same 28-byte layout without the
 * pages. Flag bits 1, 2, 4, 8 and 16 go through BitFields from ObjectCache.
 */
package unnamed;

import java.util.Arrays;

public class PropertyBlock
{
  private BitField mask1 = ObjectCache.getBitField(1);
  private BitField mask2 = ObjectCache.getBitField(2);
  private BitField mask4 = ObjectCache.getBitField(4);
  private BitField mask8 = ObjectCache.getBitField(8);
  private BitField mask16 = ObjectCache.getBitField(16);
  private int count;
  private short[] limits;
  ListLevel[] pages;
  private int offset;
  private byte flags;
  private byte extraFlags;

  /**
   * A fresh block sets all limits to 4095 and creates every page with ListLevel(j, levelFlag).
   */
  public PropertyBlock(int count, boolean levelFlag, boolean singleLevel)
  {
    this.count = count;
    this.limits = new short[9];
    for (int i = 0; i < 9; i++)
    {
      this.limits[i] = 4095;
    }
    if (singleLevel)
    {
      setSimpleList(true);
      this.pages = new ListLevel[1];
    }
    else
    {
      this.pages = new ListLevel[9];
    }
    for (int j = 0; j < this.pages.length; j++)
      this.pages[j] = new ListLevel(j, levelFlag);
  }

  /**
   * Layout read: count at start, offset at +4, nine shorts at +8 to +25, flags at +26 and extra
   * flags at +27. The page array is sized by bit 1, but its entries stay null until setPage fills
   * them.
   */
  PropertyBlock(byte[] data, int start)
  {
    this.count = ByteUtils.readInt(data, start);
    this.offset = ByteUtils.readInt(data, start + 4);
    this.limits = new short[9];
    int pos = start + 4 + 4;
    for (int i = 0; i < 9; i++)
    {
      this.limits[i] = ByteUtils.readShort(data, pos);
      pos += 2;
    }
    this.flags = data[pos];
    this.extraFlags = data[pos + 1];
    if (this.mask1.getValue(this.flags) > 0)
      this.pages = new ListLevel[1];
    else
      this.pages = new ListLevel[9];
  }

  /**
   * getPage is 1-based while setPage is 0-based: getPage(1) returns what setPage(0, ...) stored.
   */
  public ListLevel getPage(int level)
  {
    return this.pages[(level - 1)];
  }

  public void setPage(int index, ListLevel level)
  {
    this.pages[index] = level;
  }

  /**
   * Passing false leaves the bit as it is; none of the flag setters clears a bit.
   */
  public void setSimpleList(boolean value)
  {
    if (value)
      this.flags = this.mask1.set(this.flags);
  }

  public boolean isSimpleList()
  {
    return this.mask1.isSet(this.flags);
  }

  public int getLimit(int index)
  {
    return this.limits[index];
  }

  public void setRestartHdn(boolean value)
  {
    if (value)
      this.flags = this.mask2.set(this.flags);
  }

  public boolean isRestartHdn()
  {
    return this.mask2.isSet(this.flags);
  }

  public void setAutoNum(boolean value)
  {
    if (value)
      this.flags = this.mask4.set(this.flags);
  }

  public boolean isAutoNum()
  {
    return this.mask4.isSet(this.flags);
  }

  public void setPreRTF(boolean value)
  {
    if (value)
      this.flags = this.mask8.set(this.flags);
  }

  public boolean isPreRTF()
  {
    return this.mask8.isSet(this.flags);
  }

  public void setHybrid(boolean value)
  {
    if (value)
      this.flags = this.mask16.set(this.flags);
  }

  public boolean isHybrid()
  {
    return this.mask16.isSet(this.flags);
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == null)
      return false;

    if (!(other instanceof PropertyBlock))
      return false;

    PropertyBlock propertyBlock = ((PropertyBlock)other);

    // Pages are compared element by element through Arrays.equals, so ListLevel's own equals
    // decides.
    return (propertyBlock.flags == this.flags) && Arrays.equals(propertyBlock.pages, this.pages) && (propertyBlock.count == this.count) && (propertyBlock.extraFlags == this.extraFlags) && (propertyBlock.offset == this.offset) && Arrays.equals(propertyBlock.limits, this.limits);
  }

  public int getCount()
  {
    return this.count;
  }

  public int getPageCount()
  {
    return this.pages.length;
  }

  public ListLevel[] getPages()
  {
    return this.pages;
  }

  @Override
  public int hashCode()
  {
    // With assertions enabled this throws AssertionError; otherwise every block hashes to 42.
    assert false : "hashCode not designed";
    return 42;
  }

  public byte[] toBytes()
  {
    // 28 bytes = 4 for count + 4 for offset + 9 * 2 for limits + 1 + 1 for the flags bytes.
    byte[] bytes = new byte[28];
    ByteUtils.writeLeadingInt(bytes, this.count);
    ByteUtils.writeInt(bytes, 0 + 4, this.offset);
    int pos = 0 + 4 + 4;
    for (int j = 0; j < 9; j++)
    {
      ByteUtils.writeShort(bytes, pos, this.limits[j]);
      pos += 2;
    }
    bytes[pos] = this.flags;
    bytes[pos + 1] = this.extraFlags;
    return bytes;
  }
}
