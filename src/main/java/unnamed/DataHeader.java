/*
 * Holds a fixed 12-byte header record of type, count, offset and size, read from a byte array at a
 * given position. toBytes writes it back in the same layout, and equals compares those four
 * fields.
 */
package unnamed;

public class DataHeader
{
    private short type;
    private short count;
    private int offset;
    private int size;

    private BitField flag1 = ObjectCache.getBitField(0x01);
    private BitField flag2 = ObjectCache.getBitField(0x02);
    private BitField flag4 = ObjectCache.getBitField(0x04);
    private BitField highByteMask = ObjectCache.getBitField(0xff00);

    public DataHeader()
    {
    }

    /**
     * Reads two shorts then two ints at offset, offset + 2, offset + 4 and offset + 8; the
     * parameter shadows the field, so only this.offset stores the read value.
     */
    public DataHeader(byte[] dataStream, int offset)
    {
        type = ByteUtils.readShort(dataStream, offset);
        offset += 2;
        count = ByteUtils.readShort(dataStream, offset);
        offset += 2;
        this.offset = ByteUtils.readInt(dataStream, offset);
        offset += 4;
        this.size = ByteUtils.readInt(dataStream, offset);
        offset += 4;
    }

    protected byte[] toBytes()
    {
        byte[] result = new byte[12];
        int offset = 0;
        ByteUtils.writeShort(result, offset, type);
        offset += 2;
        ByteUtils.writeShort(result, offset, count);
        offset += 2;
        ByteUtils.writeInt(result, offset, this.offset);
        offset += 4;
        ByteUtils.writeInt(result, offset, this.size);
        offset += 4;
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof DataHeader))
        {
            return false;
        }
        DataHeader other = (DataHeader) obj;
        return type == other.type
                && count == other.count
                && offset == other.offset
                && size == other.size;
    }

    @Override
    public int hashCode()
    {
        // Every instance returns 42, so equal headers hash alike; with assertions enabled the call
        // fails before returning.
        assert false : "hashCode not designed";
        return 42;
    }
}
