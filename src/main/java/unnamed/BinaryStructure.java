package unnamed;

import java.util.Arrays;
import java.util.List;

import org.apache.poi.hpsf.wellknown.SectionIDMap;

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

    /** The number of sections. */
    public int getDepth() {
        return records.size();
    }

    /** The first section, which holds the properties of a summary information set. */
    public PropertySection getParent() {
        return (PropertySection) records.get(0);
    }

    /** True for a SummaryInformation set. */
    public boolean isEmpty() {
        return hasFirstFormat(SectionIDMap.SUMMARY_INFORMATION_ID);
    }

    /** True for a DocumentSummaryInformation set. */
    public boolean isReadOnly() {
        return hasFirstFormat(SectionIDMap.DOCUMENT_SUMMARY_INFORMATION_ID[0]);
    }

    private boolean hasFirstFormat(byte[] formatId) {
        Guid id = records == null || records.isEmpty() ? null : getParent().getId();
        return id != null && Arrays.equals(id.getBytes(), formatId);
    }

    /** The data of a property of the only section. */
    protected Object getItem(int id) {
        if (getDepth() != 1) {
            throw new IllegalStateException("Property set has " + getDepth() + " sections, not 1");
        }
        return getParent().getProperty(id);
    }
}
