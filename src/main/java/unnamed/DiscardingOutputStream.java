/*
 * Drops every byte passed to its write overloads instead of buffering it, and getSentinel always
 * returns -1.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class DiscardingOutputStream extends ByteArrayOutputStream
{

    @Override
    public void write(byte[] bytes)
    {
    }

    @Override
    public void write(int parm1)
    {
    }

    @Override
    public void write(byte[] bytes, int offset, int length)
    {
    }

    // Discards the given bytes
    public void writeDiscard(byte[] bytes, int offset)
    {
    }

    public int getSentinel()
    {
        return -1;
    }
}
