/*
 * Binds one byte value to a fixed position, so the value can be read from or written back to any
 * byte array at that offset. The offset is only checked for being negative. An offset past the end
 * of an array fails with ArrayIndexOutOfBoundsException when readFrom or writeTo indexes it.
 */
package unnamed;

public class OffsetByteValue
{
    private final int offset;
    private byte value;

    public OffsetByteValue(int offset)
    {
        this(offset, (byte) 0);
    }

    public OffsetByteValue(int offset, byte value)
    {
        if (offset < 0)
            throw new ArrayIndexOutOfBoundsException("offset cannot be negative");
        
        this.offset = offset;
        setValue(value);
    }
    
    public OffsetByteValue(int offset, byte[] data)
    {
        this(offset);
        readFrom(data);
    }

    public void setValue(byte value)
    {
        this.value = value;
    }

    /**
     * Sets the value first, so the array receives the new byte.
     */
    public void setValueAndWrite(byte value, byte[] data)
    {
        setValue(value);
        writeTo(data);
    }

    public void readFrom(byte[] data)
    {
        value = data[offset];
    }

    public void writeTo(byte[] data)
    {
        data[offset] = value;
    }

    @Override
    public String toString()
    {
        return String.valueOf(value);
    }
}
