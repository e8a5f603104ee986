/*
 * Counts every byte passed to the single-byte and array write overloads into a running CRC-32,
 * then hands the bytes to BufferedOutputStream.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;

/**
 * Buffered stream that keeps a CRC-32 of every byte written through it.
 */
public class ChecksumOutputStream extends BufferedOutputStream
{
    private final CRC32 crc = new CRC32();

    public ChecksumOutputStream(OutputStream out, int size)
    {
        super(out, size);
    }

    @Override
    public synchronized void write(int b) throws IOException
    {
        // The checksum is updated before the buffered write.
        crc.update(b);
        super.write(b);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) throws IOException
    {
        crc.update(b, off, len);
        super.write(b, off, len);
    }

    public long getChecksum()
    {
        // Covers bytes still held in the buffer, so no flush is needed before reading it.
        return crc.getValue();
    }
}
