/*
 * A Range whose payload is a byte array: getBytes casts the inherited bytes field to byte[], and
 * toString appends the array's contents to the range text.
 */
package unnamed;

import java.util.Arrays;

/**
 * A range that carries a buffer of bytes.
 */
public class ByteArrayBuffer extends Range
{
    public ByteArrayBuffer(int start, int end, byte[] byteBuff)
    {
        super(start, end, byteBuff);
    }

    public byte[] getBytes()
    {
        return ((byte[]) bytes);
    }

    @Override
    public String toString()
    {
        return super.toString() + ", byteBuff: " + Arrays.toString((byte[]) bytes);
    }
}
