/*
 * Reads the fixed 8-byte Escher record header: a short of options, a short record id, then an int
 * giving how many bytes of record body follow.
 */
package unnamed;

/**
 * The Escher record header.
 */
public class EscherRecordHeader {
    private short options;
    private short recordId;
    private int remainingBytes;

    /**
     * Private, so instances come only from readHeader.
     */
    private EscherRecordHeader() {
    }

    /**
     * Reads data[offset] through data[offset + 7]; the caller must make sure those bytes exist.
     * The byte order is whatever ByteUtils applies.
     */
    public static EscherRecordHeader readHeader(byte[] data, int offset) {
        EscherRecordHeader header = new EscherRecordHeader();
        header.options = ByteUtils.readShort(data, offset);
        header.recordId = ByteUtils.readShort(data, offset + 2);
        header.remainingBytes = ByteUtils.readInt(data, offset + 4);
        return header;
    }

    public short getOptions() {
        return options;
    }

    public short getRecordId() {
        return recordId;
    }

    public int getRemainingBytes() {
        return remainingBytes;
    }

    @Override
    public String toString() {
        return "EscherRecordHeader{" +
                "options=" + options +
                ", recordId=" + recordId +
                ", remainingBytes=" + remainingBytes +
                '}';
    }
}
