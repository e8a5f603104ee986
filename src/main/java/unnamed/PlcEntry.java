/*
 * Reads the four fields at offsets 0, 2, 6 and 8 from a given position, and toBytes writes them
 * back at the same offsets. Offset and length, including changes made through setOffset, never
 * affect equality.
 */
package unnamed;

/**
 * 12-byte record made of a short, an int, a short and an int.
 */
public class PlcEntry {

    public PlcEntry() {
    }

    /**
     * The array needs at least n + 12 bytes.
     */
    public PlcEntry(byte[] array, int n) {
        this.kind = ByteUtils.readShort(array, n);
        n += 2;
        this.offset = ByteUtils.readInt(array, n);
        n += 4;
        this.flags = ByteUtils.readShort(array, n);
        n += 2;
        this.length = ByteUtils.readInt(array, n);
    }

    private short kind;
    private int offset;
    private short flags;
    private int length;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }


    public byte[] toBytes() {
        byte[] array = new byte[12];
        int n = 0;
        ByteUtils.writeShort(array, n, this.kind);
        n += 2;
        ByteUtils.writeInt(array, n, this.offset);
        n += 4;
        ByteUtils.writeShort(array, n, this.flags);
        n += 2;
        ByteUtils.writeInt(array, n, this.length);
        return array;
    }

    /**
     * Entries are equal when both short fields match.
     */
    @Override
    public boolean equals(Object object) {
        // A null argument fails the instanceof test and returns false.
        if (!(object instanceof PlcEntry))
            return false;
        final PlcEntry that = (PlcEntry) object;
        return that.kind == this.kind && that.flags == this.flags;
    }

    @Override
    public int hashCode() {
        // With assertions enabled, any hashing throws AssertionError. Otherwise every entry hashes
        // to 42, which keeps equal entries on equal hashes.
        assert false : "hashCode not designed";
        return 42; // any arbitrary constant will do
    }


}
