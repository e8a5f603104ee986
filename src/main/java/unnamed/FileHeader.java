/*
 * Holds an image header's size, offset and resolution and writes them as a 22-byte record. The
 * record is a leading int, a zero short, five shorts for width, height, xOffset, yOffset and dpi,
 * a zero int, then a checksum short.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class FileHeader
{
    public int width, height;
    public int xOffset, yOffset;
    public int checksum;
    final InflatedImage parent;

    public int dpi;

    public FileHeader(InflatedImage parent)
    {
        this.parent = parent;
        // dpi starts at 72 unless a caller changes it.
        dpi = 72;
    }

    public int computeChecksum()
    {
        // XORs two fixed constants with the five header fields. write stores the result in
        // checksum before writing it.
        int chksm = 0;

        chksm ^= 0xCDD7;
        chksm ^= 0xFFFF9AC6;

        chksm ^= width;
        chksm ^= height;

        chksm ^= xOffset;
        chksm ^= yOffset;

        chksm ^= dpi;

        return chksm;
    }

    public void write(OutputStream stream) throws IOException
    {
        byte[] data = new byte[22];
        int pos = 0;

        ByteUtils.writeInt(data, pos, 0x9AC6CDD7);
        pos += 4;
        ByteUtils.writeUnsignedShort(data, pos, 0);
        pos += 2;

        ByteUtils.writeUnsignedShort(data, pos, width);
        pos += 2;
        ByteUtils.writeUnsignedShort(data, pos, height);
        pos += 2;

        ByteUtils.writeUnsignedShort(data, pos, xOffset);
        pos += 2;
        ByteUtils.writeUnsignedShort(data, pos, yOffset);
        pos += 2;

        ByteUtils.writeUnsignedShort(data, pos, dpi);
        pos += 2;
        ByteUtils.writeInt(data, pos, 0);
        pos += 4;

        checksum = computeChecksum();
        ByteUtils.writeUnsignedShort(data, pos, checksum);

        stream.write(data);
    }
}
