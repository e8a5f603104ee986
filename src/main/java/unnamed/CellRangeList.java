/*
 * Holds an ordered list of CellRange entries and reads or writes them as a 2-byte unsigned count
 * followed by the encoded ranges. The stream constructor reads the count and then that many
 * ranges, and serialize writes the same layout back. serialize reports its length from
 * serializedSizeOf rather than by measuring, so that size must match what the ranges actually
 * write.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.record.RecordInputStream;

/**
 * Encapsulates a List of {@link CellRange} records.
 */
public final class CellRangeList {
    /**
     * element type is CellRange
     */
    private final List records;

    /**
     * Creates an empty list
     */
    public CellRangeList()
    {
        records = new ArrayList();
    }

    public CellRangeList(RecordInputStream in)
    {
        // The count is an unsigned 16-bit value, so at most 65535 ranges are read, and each
        // CellRange takes its own bytes from the stream in turn.
        int nTotalRecords = in.readUShort();

        // read records
        records = new ArrayList(nTotalRecords);
        for (int i = 0; i < nTotalRecords; i++)
        {
            CellRange rb = new CellRange(in);
            records.add(rb);
        }
    }

    public static int serializedSizeOf(int nRanges) {
        return 2 + CellRange.getEncodedSize(nRanges);
    }

    public int size() {
        return records.size();
    }

    public int serialize(int offset, byte[] array)
    {
        int nRanges = records.size();
        ByteUtils.writeUnsignedShort(array, offset, nRanges);

        // Range bytes start 2 past offset, after the count, and each serialize call returns the
        // number of bytes it wrote, which moves currentOffset on.
        int currentOffset = 2;
        for (int i = 0; i < nRanges; i++)
        {
            CellRange cr = (CellRange) records.get(i);
            currentOffset += cr.serialize(offset+currentOffset, array);
        }
        // The returned length comes from the range count, not from currentOffset; for example, 3
        // ranges give 2 plus CellRange.getEncodedSize(3).
        return getSerializedSize();
    }

    public CellRange get(int index) {
        return (CellRange) records.get(index);
    }

    public void add(CellRange cellRange) {
        records.add(cellRange);
    }

    public int getSerializedSize() {
        return serializedSizeOf(records.size());
    }

    /**
     * Fills a new list, in the same order, with what each range's copy() returns.
     */
    public CellRangeList copy() {
        CellRangeList result = new CellRangeList();
        int nRanges = records.size();
        for (int i = 0; i < nRanges; i++)
        {
            result.add(((CellRange)records.get(i)).copy());
        }
        return result;
    }

    public CellRange[] toArray() {
        CellRange[] result = new CellRange[records.size()];
        records.toArray(result);
        return result;
    }
}
