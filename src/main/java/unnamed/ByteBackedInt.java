/*
 * Keeps an int together with a fixed offset into byte arrays that callers pass in on each call.
 * readFrom loads the value from that offset through ByteUtils, and writeTo stores it back there.
 * The array is never kept, so each call needs it again.
 */
package unnamed;

public class ByteBackedInt
{
  private int value;
  private final int offset;

  public ByteBackedInt(int offset)
  {
    // Rejecting a negative offset here means no later read or write starts before index 0. An
    // offset past the array's end is not checked here.
    if (offset < 0)
      throw new ArrayIndexOutOfBoundsException("negative offset");
    this.offset = offset;
  }

  public ByteBackedInt(int offset, int value, byte[] bytes)
  {
    this(offset);
    setAndWrite(value, bytes);
  }

  public ByteBackedInt(int offset, byte[] bytes)
  {
    this(offset);
    readFrom(bytes);
  }

  public int getValue()
  {
    return this.value;
  }

  public void setAndWrite(int value, byte[] bytes)
  {
    this.value = value;
    writeTo(bytes);
  }

  public void readFrom(byte[] bytes)
  {
    this.value = ByteUtils.readInt(bytes, this.offset);
  }

  public void writeTo(byte[] bytes)
  {
    ByteUtils.writeInt(bytes, this.offset, this.value);
  }

  @Override
  public String toString()
  {
    return String.valueOf(this.value);
  }
}
