/*
 * Static helpers that read and write primitive values in little-endian order from byte arrays, an
 * InputStream or a DocumentStorage. Array reads go through readLittleEndian and multi-byte array
 * writes through writeLittleEndian, so the least significant byte sits at the lowest index.
 * Unsigned variants widen the signed result. Array and storage reads return 0 when too few bytes
 * remain, while stream reads throw EndOfStreamException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A class that houses several static methods for reading and writing primitive
 * datatypes in little-endian byte order.
 */
public final class ByteUtils
{
    private ByteUtils() { }
    public static int unsignedByte(byte i)
    {
        // Maps a signed byte onto 0..255: -1 has its high bit set, so it becomes 127 + 128 = 255,
        // while 5 is returned as is.
        return ((i & (1 << 7)) == 0) ? (int)i : ((i & 127) + 128);
    }

    private static long readLongFromStream(DocumentStorage aStream, int startPost, int bytesCount)
    {
        long retVal = 0L;

        byte[] buf = new byte[1];

        aStream.seek( startPost );

        // When fewer than bytesCount bytes are available after the seek, nothing is read and the
        // result is 0.
        if ( aStream.available() >= bytesCount)
        {
            // Reading from the highest address down and shifting left each time makes the byte at
            // startPost the least significant: bytes 0x34, 0x12 give 0x1234.
            for ( int i = startPost + bytesCount -1; i >= startPost ; i-- )
            {
                retVal <<= 8;
                aStream.readAt( i, buf, 0 ,1 );

                retVal  |= (long)(buf[0] & 0xff);
            }
        }

        return retVal;
    }


    public static short readShort(DocumentStorage aStream, int offset)
    {
        return (short)readLongFromStream(aStream, offset, 2);
    }

    public static short readShort(InputStream is) throws IOException
    {
        // The unsigned 16-bit value is narrowed, so 0xFFFF comes back as -1.
        return (short) readUnsignedShort(is);
    }

    public static short readShort(byte[] data)
    {
        return readShort(data, 0);
    }

    public static short readShort(byte[] data, int startPos)
    {
        return (short) readLittleEndian(data, startPos, 2);
    }

    public static void writeDouble(byte[] data, int startPos, double d)
    {
        // Every NaN is written as one fixed 8-byte pattern instead of its own raw bits; other
        // values use doubleToLongBits.
        if (Double.isNaN(d))
            writeLittleEndian(data, startPos, -276939487313920L, 8);
        else
            writeLittleEndian(data, startPos, Double.doubleToLongBits(d), 8);
    }

    public static void writeByte(byte[] data, int startPos, int b)
    {
        int endPos = startPos + 1;
        // The loop runs once and stores only the low 8 bits of b.
        for (int k = startPos; k < endPos;)
        {
            data[k] = (byte) b;
            k++;
            b >>>= 8;
        }
    }

    public static void writeLong(byte[] data, int startPos, long l)
    {
        writeLittleEndian(data, startPos, l, 8);
    }

    private static void writeLittleEndian(byte[] data, int startPos, long value, int nBytes)
    {
        int endPos = nBytes + startPos;
        for (int k = startPos; k < endPos;)
        {
            // Low byte first: writing 0x1234 as two bytes stores 0x34 then 0x12. Bits beyond
            // nBytes are dropped, so negative values keep their two's-complement low bytes.
            data[k] = (byte) (0xFF & value);
            k++;
            value >>>= 8;
        }
    }

    public static void writeShort(byte[] data, int startPos, short s)
    {
        writeLittleEndian(data, startPos, s, 2);
    }

    public static void writeShort(byte[] data, short s)
    {
        writeShort(data, 0, s);
    }

    public static int readUnsignedShort(DocumentStorage aStream, int offset)
    {
        return (int)readLongFromStream(aStream, offset, 2);
    }

    public static int readUnsignedShort(InputStream is) throws IOException
    {
        int ch1 = is.read();
        int ch2 = is.read();
        // read returns -1 at end of stream, and OR-ing the two results is negative if either one
        // is -1.
        if ((ch1 | ch2) < 0)
            throw new EndOfStreamException();
        return (ch1 << 0) + (ch2 << 8);
    }

    public static int readUnsignedShort(byte[] data)
    {
        return readUnsignedShort(data, 0);
    }

    public static int readUnsignedShort(byte[] data, int startPos)
    {
        int b = (short) readLittleEndian(data, startPos, 2);
        // The short cast sign-extends, so this step restores the unsigned value: bytes 0xFF, 0xFF
        // give -1, then 65536 - 1 = 65535.
        return (b < 0) ? 65536 + b : b;
    }

    public static void writeUnsignedShort(byte[] data, int startPos, int s)
    {
        writeLittleEndian(data, startPos, s, 2);
    }

    public static int readInt(InputStream is) throws IOException
    {
        int ch1 = is.read();
        int ch2 = is.read();
        int ch3 = is.read();
        int ch4 = is.read();
        if ((ch1 | ch2 | ch3 | ch4) < 0)
            throw new EndOfStreamException();
        // The fourth byte lands in the sign bit, so a top byte of 0x80 or more yields a negative
        // int.
        return (ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24);
    }

    public static int readInt(byte[] data)
    {
        return readInt(data, 0);
    }

    public static int readInt(byte[] data, int startPos)
    {
        return (int) readLittleEndian(data, startPos, 4);
    }

    public static void writeInt(byte[] data, int startPos, int i)
    {
        writeLittleEndian(data, startPos, i, 4);
    }

    public static long readUnsignedInt(byte[] data, int startPos)
    {
        int b = (int) readLittleEndian(data, startPos, 4);
        // The same step for 32 bits turns -1 into 4294967295.
        return (b < 0) ? 4294967296L + b : b;
    }

    public static byte[] copyBytes(byte[] data, int startPos, int size)
    {
        byte retData[] = new byte[size];
        System.arraycopy(data, startPos, retData, 0, size);
        return retData;
    }

    public static long readLong(byte[] data, int startIndex)
    {
        return readLittleEndian(data, startIndex, 8);
    }

    private static long readLittleEndian(byte[] data, int startPos, int nBytes)
    {
        long result = 0L;
        // If fewer than nBytes bytes follow startPos, the method returns 0 instead of throwing;
        // for example, a 3-byte array read as an int gives 0.
        if (data.length >= startPos + nBytes)
        {
            for (int k = startPos + nBytes - 1; k >= startPos; k--)
            {
                result <<= 8;
                result |= (data[k] & 0xFF);
            }
        }
        return result;
    }

    public static double readDouble(byte[] data, int startPos)
    {
        return Double.longBitsToDouble(readLittleEndian(data, startPos, 8));
    }

    public static void writeLeadingInt(byte[] data, int i) 
	{
		writeInt(data, 0, i);
	}

	public static int readUnsignedByte(byte[] data, int offset)
	{ 
        return (int) readLittleEndian(data, offset, 1);
    }
}
