package unnamed;

import java.util.Arrays;

/**
 * One property group (UPX) of a style record: the raw grpprl bytes of its paragraph or character
 * properties.
 */
public class StyleRule
{
    private final byte[] data;

    public StyleRule(byte[] data)
    {
        this.data = data;
    }

    public byte[] getData()
    {
        return data;
    }

    public int getLength()
    {
        return data.length;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof StyleRule && Arrays.equals(data, ((StyleRule) o).data);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(data);
    }
}
