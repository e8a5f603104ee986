/*
 * Holds two shorts in four consecutive bytes, first at offset and second at offset + 2. The
 * byte-array constructor reads them and writeAt writes them through ByteUtils. equals compares
 * both fields, and clone relies on Object.clone copying the two primitives.
 */
package unnamed;

public class LineSpacingDescriptor
  implements Cloneable
{
  public LineSpacingDescriptor()
  {
  }

  public LineSpacingDescriptor(byte[] bytes, int offset)
  {
    this.first = ByteUtils.readShort(bytes, offset);
    this.second = ByteUtils.readShort(bytes, offset + 2);
  }

  public int packedValue()
  {
    // Writes the pair into a fresh four-byte buffer and reads it back as one int. The bit layout
    // therefore follows ByteUtils' byte order, not a fixed shift.
    byte[] buffer = new byte[4];
    writeAt(buffer, 0);
    return ByteUtils.readInt(buffer);
  }

  public void setSecond(short second)
  {
    this.second = second;
  }

  public void writeAt(byte[] bytes, int offset)
  {
    ByteUtils.writeShort(bytes, offset, this.first);
    ByteUtils.writeShort(bytes, offset + 2, this.second);
  }

  public int getFirst()
  {
    return this.first;
  }

  public void setFirst(short first)
  {
    this.first = first;
  }

  public int getSecond()
  {
    return this.second;
  }

  @Override
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }

  @Override
  public boolean equals(Object other)
  {
    boolean result;
    if (!(other instanceof LineSpacingDescriptor))
    {
      result = false;
    }
    else
    {
      LineSpacingDescriptor pair = (LineSpacingDescriptor)other;
      result = (this.first == pair.first) && (this.second == pair.second);
    }
    return result;
  }

  @Override
  public int hashCode()
  {
    assert (false) : "hashCode not designed";
    return 42;
  }

  short first;
  short second;
}
