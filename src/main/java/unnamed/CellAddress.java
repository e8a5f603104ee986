package unnamed;

/**
 * A cell position by 0-based row and column; equal addresses are equal keys. An address also
 * packs into one int: row * 0x10000 + column.
 */
public final class CellAddress {

    private final int row;
    private final int column;

    public CellAddress(int row, int column) {
        this.row = row;
        this.column = column;
    }

    /** An address such as "B3" or "$B$3"; one outside the sheet, such as "A0", is refused. */
    public CellAddress(String address) {
        org.apache.poi.hssf.util.CellReference ref = new org.apache.poi.hssf.util.CellReference(address.trim());
        this.row = ref.getRow();
        this.column = ref.getCol();
        if (row < 0 || column < 0) {
            throw new IllegalArgumentException("Invalid cell address: " + address);
        }
    }

    public static int rowOf(int packed) {
        return packed >>> 16;
    }

    public static int columnOf(int packed) {
        return packed & 0xFFFF;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int row() {
        return row;
    }

    public int column() {
        return column;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CellAddress && ((CellAddress) o).row == row && ((CellAddress) o).column == column;
    }

    @Override
    public int hashCode() {
        return (row << 16) | (column & 0xFFFF);
    }

    @Override
    public String toString() {
        return new org.apache.poi.hssf.util.CellReference(row, column).formatAsString();
    }
}
