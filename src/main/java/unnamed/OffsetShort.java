/*
 * Keeps one 16-bit value tied to a fixed byte offset, reading it from or writing it to whatever
 * array each call receives. setValue updates the field and writes it at once.
 */
package unnamed;

public class OffsetShort
{
  private final int offset;
  private short value;
  
  public OffsetShort(int fileOffset)
  {
    // Only negative offsets are rejected here, since no array is known yet to check the upper
    // bound.
    if (fileOffset < 0) {
      throw new ArrayIndexOutOfBoundsException("Illegal offset: " + fileOffset);
    }
    offset = fileOffset;
  }
  
  public OffsetShort(int offset, short value, byte[] data)
  {
    this(offset);
    setValue(value, data);
  }
  
  public OffsetShort(int offset, byte[] data)
  {
    this(offset);
    readValue(data);
  }
  
  public short getValue()
  {
    return value;
  }
  
  public void setValue(short newValue, byte[] dest)
  {
    value = newValue;
    writeValue(dest);
  }
  
  public void readValue(byte[] source)
  {
    value = ByteUtils.readShort(source, offset);
  }
  
  public void writeValue(byte[] dest)
  {
    ByteUtils.writeShort(dest, offset, value);
  }
  
  public String toString()
  {
    return String.valueOf(value);
  }
}
