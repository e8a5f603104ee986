/*
 * Wraps a POI cell reference and answers every query by reading from it. getName, getCount and
 * getKind are further names for the sheet name, row and column.
 */
package unnamed;

/**
 * A cell address, optionally on a named sheet. Two references are equal when sheet, row and
 * column match, so they serve as map keys.
 */
public final class CellReference implements SheetCellAddress {

    private final org.apache.poi.hssf.util.CellReference ref;

    /** An address such as "B3", "$B$3" or "Sheet1!B3". */
    public CellReference(String cellRef) {
        ref = new org.apache.poi.hssf.util.CellReference(cellRef);
    }

    public CellReference(int row, int col, boolean absRow, boolean absCol) {
        ref = new org.apache.poi.hssf.util.CellReference(row, col, absRow, absCol);
    }

    public CellReference(String sheetName, int row, int col, boolean absRow, boolean absCol) {
        ref = new org.apache.poi.hssf.util.CellReference(sheetName, row, col, absRow, absCol);
    }

    public int getRow() {
        return ref.getRow();
    }

    public short getColumn() {
        return ref.getCol();
    }

    public short getCol() {
        return ref.getCol();
    }

    public String getSheetName() {
        return ref.getSheetName();
    }

    public String getName() {
        return getSheetName();
    }

    public int getCount() {
        return getRow();
    }

    public short getKind() {
        return getCol();
    }

    public String formatAsString() {
        return ref.formatAsString();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CellReference)) {
            return false;
        }
        CellReference other = (CellReference) o;
        String a = getSheetName();
        String b = other.getSheetName();
        // Absolute markers are not compared, so "B3" and "$B$3" on the same sheet are equal, and a
        // null sheet matches only another null sheet.
        return getRow() == other.getRow() && getColumn() == other.getColumn()
                && (a == null ? b == null : a.equals(b));
    }

    @Override
    public int hashCode() {
        String s = getSheetName();
        // Uses the same three fields as equals, so equal references hash alike. For example, no
        // sheet, row 2, column 1 gives 0 + 514 + 1 = 515.
        return (s == null ? 0 : s.hashCode()) * 31 + getRow() * 257 + getColumn();
    }

    @Override
    public String toString() {
        // Gives the same address text that formatAsString builds.
        return formatAsString();
    }
}
