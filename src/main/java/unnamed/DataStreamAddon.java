/*
 * Collects byte arrays in memory and reports, for each write, the offset that data will have once
 * the buffer is emitted after initialOffset bytes. writeTo copies the collected bytes to a stream.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DataStreamAddon
{
    private ByteArrayOutputStream buffer;
    private int initialOffset;

    public DataStreamAddon(int initialOffset)
    {
        buffer = new ByteArrayOutputStream();
        ConversionContext.LOGGER.debug("DataStreamAddon() initialOffset: " + initialOffset);
        this.initialOffset = initialOffset;
    }

    public int size()
    {
        return buffer.size();
    }

    public int write(byte[] data)
    {
        // The offset is taken before writing: with initialOffset 512, a 10-byte write returns 512
        // and the next returns 522.
        int fileOffset = initialOffset + buffer.size();
        try
        {
            buffer.write(data);
        }
        catch (IOException exc)
        {
            // ByteArrayOutputStream does not throw IOExceptions
        }
        return fileOffset;
    }

    public void writeTo(OutputStream dataStream) throws IOException
    {
        buffer.writeTo(dataStream);
    }
}
