/*
 * Reads and writes a six-byte cell range. The first and last row are unsigned 16-bit values,
 * followed by the first and last column as unsigned bytes, in that order.
 */
package unnamed;

import org.apache.poi.hssf.record.RecordInputStream;

public final class CellRangeRecord extends CellRangeBase {

    public CellRangeRecord(int firstRow, int lastRow, int firstColumn, int lastColumn) {
        super(firstRow, lastRow, firstColumn, lastColumn);
    }
    public CellRangeRecord(RecordInputStream in) {
        // Java evaluates arguments left to right, so readRangeStart checks the remaining length
        // before any field is read.
        super(readRangeStart(in), in.readUShort(), in.readUByte(), in.readUByte());
    }

    private static int readRangeStart(RecordInputStream in) {
        // Needs all six bytes of the range before reading, so a short record fails at once instead
        // of part-way through.
        if (in.remaining() < 6)
            throw new RuntimeException("Ran out of data reading CellRangeAddress");
        return in.readUShort();
    }

    public static int getRecordSize(int nRanges) {
        // Each range takes six bytes; for example, 3 ranges need 18 bytes.
        return nRanges * 6;
    }

    /**
     * Returns the 6 bytes written so the caller can advance its offset; data must have room up to
     * startOffset + 6.
     */
    public int writeTo(int startOffset, byte[] data) {
        ByteUtils.writeUnsignedShort(data, startOffset + 0, getFirstRow());
        ByteUtils.writeUnsignedShort(data, startOffset + 2, getLastRow());
        ByteUtils.writeByte(data, startOffset + 4, getFirstColumn());
        ByteUtils.writeByte(data, startOffset + 5, getLastColumn());
        return 6;
    }
}
