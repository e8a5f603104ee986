package unnamed;

import java.util.List;

/**
 * An OLE property set (as in the SummaryInformation stream): byte order mark, format, writer
 * version, class id and its sections (records).
 */
public class BinaryStructure {

    /** The byte order mark, 0xFFFE as little-endian bytes. */
    protected static final byte[] FIRST_HEADER_BYTES = { (byte) 0xFE, (byte) 0xFF };

    /** The format, always 0. */
    protected static final byte[] SECOND_HEADER_BYTES = { 0, 0 };

    protected int firstHeaderValue;
    protected int secondHeaderValue;
    protected int version;
    protected Guid guid;
    protected List records;

    public int getFirstHeaderValue() {
        return firstHeaderValue;
    }

    public int getSecondHeaderValue() {
        return secondHeaderValue;
    }

    public int getVersion() {
        return version;
    }

    public Guid getGuid() {
        return guid;
    }

    public List getRecords() {
        return records;
    }
}
