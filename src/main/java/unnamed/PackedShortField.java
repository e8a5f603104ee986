package unnamed;

/**
 * Holds a short with multiple logical values packed into it.
 */
public class PackedShortField
{
    private static BitField lowBitsMask;
    private static BitField highBitsMask;
    private short value;

    static
    {
        // Bits 0-2 and bits 3-7 of the low byte; neither mask covers the high byte.
        lowBitsMask = ObjectCache.getBitField(0x0007);
        highBitsMask = ObjectCache.getBitField(0x00F8);
    }

    public PackedShortField(short init)
    {
        value = init;
    }

    public short getValue()
    {
        return value;
    }

}
