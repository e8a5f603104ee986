/*
 * Holds three 32-bit values read in sequence from a byte array, plus a flag set only when they
 * were loaded that way. The static masks divide a 32-bit field into bit ranges of 8, 8, 5, 1, 1
 * and 9 bits.
 */
package unnamed;

import java.io.Serializable;

public class BitFieldRecord implements Serializable, Cloneable {

    private static final BitMask lowByteMask = ObjectCache.getBitMask(0xFFL);
    private static final BitMask secondByteMask = ObjectCache.getBitMask(0xFF00L);
    private static final BitMask thirdByteMask = ObjectCache.getBitMask(0x1F0000L);
    private static final BitMask fourthByteMask = ObjectCache.getBitMask(0x200000L);
    private static final BitMask fifthByteMask = ObjectCache.getBitMask(0x400000L);
    private static final BitMask highWordMask = ObjectCache.getBitMask(0xFF800000L);

    private boolean isSet = false;
    private int _cv;

    private long _grpfBrc;

    private long _info;

    public BitFieldRecord()
    {
    }

    /**
     * Reads 12 bytes starting at nOffset, so the array must hold at least nOffset + 12 bytes.
     */
    public BitFieldRecord(byte[] bArr, int nOffset) {
        super();
        _cv = ByteUtils.readInt(bArr, nOffset);
        _grpfBrc = ByteUtils.readInt(bArr, nOffset + 4);
        _info = ByteUtils.readInt(bArr, nOffset + 4 + 4);

        isSet = true;
    }

    @Override
    public Object clone() throws CloneNotSupportedException{
        // Every instance field is primitive, so this shallow copy shares no state with the
        // original.
        return super.clone();
    }
}
