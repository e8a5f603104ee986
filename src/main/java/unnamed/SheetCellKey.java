/*
 * Immutable hash-table key made of book, sheet index, row and column. Equality compares all four
 * fields, and the hash is computed once in the constructor.
 */
package unnamed;

/**
 * Representations of hashtable keys: {bookId,sheetIndex, row, column}
 */
public final class SheetCellKey {
	public static final SheetCellKey[] EMPTY_ARRAY = new SheetCellKey[0];

	private final int book;
	private final int sheetIndex;
	private final int row;
	private final int column;
	private final int hash;

	public SheetCellKey(int b, int s, int r, int c) {
		// Only the sheet index is range-checked; book, row and column accept any int.
		if (s < 0)
			throw new IllegalArgumentException("sheetIndex must not be negative");

		this.book = b;
		this.sheetIndex = s;
		this.row = r;
		this.column = c;

		// Example: column 2, row 3, sheet 1, book 0 gives 2*17+3=37, then 37*17+1=630, then
		// 0+630*17=10710. Large values wrap in int arithmetic, which still gives a usable hash.
		int temp = column * 17 + row;
		temp = temp * 17 + sheetIndex;
		hash = book + temp * 17;
	}

	public int getBook() {
		return book;
	}

	public int getSheetIndex() {
		return sheetIndex;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	/**
	 * Combines the sheet index with the row and column as formatted by CellReference.
	 */
	public String describe() {
		CellReference cr = new CellReference(row, column, false, false);
		return "ShIx=" + getSheetIndex() + " " + cr.formatAsString();
	}

	public boolean equals(Object obj) {
		boolean result = true;
		if (!(obj instanceof SheetCellKey)) {
			result = false;
		} else {
			SheetCellKey sckey = (SheetCellKey) obj;
			if (getRow() != sckey.getRow())
				result = false;
			else if (getColumn() != sckey.getColumn())
				result = false;
			else if (getSheetIndex() != sckey.getSheetIndex())
				result = false;
			else if (getBook() != sckey.getBook())
				result = false;
		}
		return result;
	}

	public int hashCode() {
		return hash;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer(64);
		buf.append(getClass().getName()).append(" [");
		buf.append(describe());
		buf.append("]");
		return buf.toString();
	}
}
