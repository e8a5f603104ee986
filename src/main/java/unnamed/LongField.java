package unnamed;

/**
 * A little-endian long written into a byte array at a fixed offset.
 */
public class LongField {
    public LongField(int offset, long value, byte[] data) {
        ByteUtils.writeLong(data, offset, value);
    }
}
