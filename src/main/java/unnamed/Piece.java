package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * One piece of a binary document's text: characters start to end, its bytes (two per character
 * when unicode, else one in cp1252) and the descriptor that places them in the WordDocument stream.
 */
public class Piece extends Range
{
    private final DescriptorRecord descriptor;
    private final int cpStart;

    public Piece(int start, int end, byte[] text, DescriptorRecord descriptor, int cpStart)
    {
        super(start, end, text);
        this.descriptor = descriptor;
        this.cpStart = cpStart;
    }

    public DescriptorRecord getDescriptor()
    {
        return descriptor;
    }

    public boolean isUnicode()
    {
        return descriptor.isRelative();
    }

    public byte[] getData()
    {
        return (byte[]) bytes;
    }

    public int getByteLength()
    {
        return getData().length;
    }

    public int getCpStart()
    {
        return cpStart;
    }

    /** The piece's characters. */
    public String getText()
    {
        try
        {
            return new String(getData(), isUnicode() ? "UTF-16LE" : "Cp1252");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
