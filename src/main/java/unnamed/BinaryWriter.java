package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the little-endian values of a property set to a stream; each method returns the number
 * of bytes written.
 */
final class BinaryWriter {
    private BinaryWriter() {
    }

    static int write(OutputStream out, short value) throws IOException {
        out.write(value & 0xff);
        out.write((value >>> 8) & 0xff);
        return 2;
    }

    static int write(OutputStream out, int value) throws IOException {
        byte[] b = new byte[4];
        ByteUtils.writeInt(b, 0, value);
        out.write(b);
        return 4;
    }

    static int write(OutputStream out, Guid guid) throws IOException {
        byte[] b = new byte[16];
        guid.writeTo(b, 0);
        out.write(b);
        return 16;
    }

    /** The low 32 bits, as an unsigned 4-byte value. */
    static int writeUnsigned(OutputStream out, long value) throws IOException {
        return write(out, (int) value);
    }

    /** A variant type or other 32-bit field held in a long. */
    static int writeLong(OutputStream out, long value) throws IOException {
        return writeUnsigned(out, value);
    }
}
