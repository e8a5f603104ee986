/*
 * Stores two 16-bit words that are read from and written back to four consecutive bytes of a
 * buffer, with the first word at offset and the second at offset + 2. Equality compares both
 * words. The static masks form two sets that each cover all 16 bits without overlap: 0x3f, 0x7c0
 * and 0xf800, then 0xf, 0x1ff0 and 0xe000.
 */
package unnamed;

import java.io.Serializable;

/**
 * Holds two shorts, each of which contains a number of bit fields.
 */
public class FlagPairRecord implements Serializable, Cloneable
{
    private short _info;
    private short _info2;
    private static final BitField firstBitsMask = ObjectCache.getBitField(0x3f);
    private static final BitField secondBitsMask = ObjectCache.getBitField(0x7c0); // contiguous bits
    private static final BitField thirdBitsMask = ObjectCache.getBitField(0xf800); // contiguous bits
    private static final BitField fourthBitsMask = ObjectCache.getBitField(0xf);
    private static final BitField fifthBitsMask = ObjectCache.getBitField(0x1ff0); // contiguous bits
    private static final BitField sixthBitsMask = ObjectCache.getBitField(0xe000); // contiguous bits

    public FlagPairRecord()
    {
    }

    public FlagPairRecord(byte[] buff, int offset)
    {
        // The caller must supply at least four bytes from offset.
        _info = ByteUtils.readShort(buff, offset);
        _info2 = ByteUtils.readShort(buff, offset + 2);
    }

    public void writeTo(byte[] buff, int offset)
    {
        ByteUtils.writeShort(buff, offset, _info);
        ByteUtils.writeShort(buff, offset + 2, _info2);
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof FlagPairRecord))
        {
            return false;
        }
        FlagPairRecord fpr = (FlagPairRecord) other;
        return this._info == fpr._info && this._info2 == fpr._info2;
    }

    @Override
    public int hashCode()
    {
        // With assertions enabled this throws AssertionError; otherwise every instance hashes to
        // 42, which still agrees with equals.
        assert (false) : "hashCode not designed";
        return 42;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Both fields are primitive shorts, so the clone made by Object.clone shares no state with
        // the original.
        return super.clone();
    }
}
