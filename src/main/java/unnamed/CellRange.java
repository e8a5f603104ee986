/*
 * Holds one rectangular cell range as four row and column numbers and converts it to and from an
 * 8-byte record form. Reading checks that 8 bytes remain before taking the first value, then reads
 * first row, last row, first column and last column. Writing puts the same four values at offsets
 * 0, 2, 4 and 6. copy builds a new instance from the four getters.
 */
package unnamed;

import org.apache.poi.hssf.record.RecordInputStream;

/**
 * Excel 2003 cell range address (8 bytes)
 */
public final class CellRange extends CellRangeBase {

    /**
     * Argument order is first row, last row, first column, last column, which differs from the
     * serialized field names only in grouping.
     */
    public CellRange(int firstRow, int lastRow, int firstCol, int lastCol) {
        super(firstRow, lastRow, firstCol, lastCol);
    }

    /**
     * Java evaluates constructor arguments left to right, so readFirstRow runs its length check
     * before any of the other three readUShort calls.
     */
    public CellRange(RecordInputStream in) {
        super(readFirstRow(in), in.readUShort(), in.readUShort(), in.readUShort());
    }

    private static int readFirstRow(RecordInputStream in) {
        // Needs all 8 bytes up front; with 6 remaining it throws instead of reading a partial
        // range.
        if (in.remaining() < 8) {
            throw new RuntimeException("Ran out of data reading CellRangeAddress");
        }
        return in.readUShort();
    }

    /**
     * @return the number of bytes required to encode the specified number of CellRange
     *         objects.
     */
    public static int getEncodedSize(int nRanges) {
        // Each range takes 8 bytes, so 3 ranges need 24 bytes.
        return nRanges * 8;
    }

    /**
     * Serializes #CellRange
     */
    public int serialize(int offset, byte[] data) {
        // Field order matches the read order in the stream constructor, so serialize followed by
        // reading gives back the same four values.
        ByteUtils.writeUnsignedShort(data, offset + 0, getFirstRow());
        ByteUtils.writeUnsignedShort(data, offset + 2, getLastRow());
        ByteUtils.writeUnsignedShort(data, offset + 4, getFirstColumn());
        ByteUtils.writeUnsignedShort(data, offset + 6, getLastColumn());
        // Returns the byte count written so callers can advance their offset.
        return 8;
    }

    public CellRange copy() {
        return new CellRange(getFirstRow(), getLastRow(), getFirstColumn(), getLastColumn());
    }
}
