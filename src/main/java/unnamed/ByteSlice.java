/*
 * Keeps its own copy of a range of a byte array, and throws IndexOutOfBoundsException when offset
 * plus length runs past the array's end.
 */
package unnamed;

public class ByteSlice
{
    byte[] data;
    public ByteSlice(byte[] arr, int offset, int length)
    {
        data = new byte[length];
        if (offset + length > arr.length)
            throw new IndexOutOfBoundsException("buffer length is " + arr.length
                    + "but code is trying to read " + length + " from offset " + offset);
        System.arraycopy(arr, offset, data, 0, length);
    }

    byte[] getData()
    {
        return data;
    }

}
