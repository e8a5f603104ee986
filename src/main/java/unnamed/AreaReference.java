package unnamed;

import org.apache.poi.hssf.record.formula.eval.AreaEval;
import org.apache.poi.hssf.record.formula.eval.RefEval;

/**
 * A reference to an area of the workbook (can be a single cell or a contiguous range of cells).
 */
public final class AreaReference {
	private final AreaEval area;
	private final RefEval ref;

	private final int firstRow;
	private final int firstColumn;
	private final int rowCount;
	private final int columnCount;

	/**
	 * Creates an AreaReference wrapping a ref
	 */
	public AreaReference(RefEval ref) {
		this.ref = ref;
		this.area = null;

		firstRow = ref.getRow();
		firstColumn = ref.getColumn();
		// A single-cell ref always spans one row and one column.
		rowCount = 1;
		columnCount = 1;
	}

	/**
	 * Creates an AreaReference wrapping an area
	 */
	public AreaReference(AreaEval area) {
		this.ref = null;
		this.area = area;

		firstRow = area.getFirstRow();
		firstColumn = area.getFirstColumn();
		// Both bounds are inclusive, so an area from row 3 to row 5 gives a rowCount of 3.
		rowCount = (area.getLastRow() - area.getFirstRow()) + 1;
		columnCount = (area.getLastColumn() - area.getFirstColumn()) + 1;
	}

	/**
	 * Returns the first row
	 */
	public int getFirstRow() {
		return firstRow;
	}

	/**
	 * Returns the first column
	 */
	public int getFirstColumn() {
		return firstColumn;
	}

	/**
	 * Returns the number of rows
	 */
	public int getRowCount() {
		return rowCount;
	}

	/**
	 * Returns the number of columns
	 */
	public int getColumnCount() {
		return columnCount;
	}

	/**
	 * Offsets this AreaReference to a new range
	 */
	public AreaEval offset(int relFirstRowIx, int relLastRowIx,
			int relFirstColumnIx, int relLastColumnIx) {
		// Exactly one of ref and area is non-null, depending on which constructor was used. The
		// offset goes to whichever one was wrapped.
		return ref != null ? ref.offset(relFirstRowIx, relLastRowIx,
				relFirstColumnIx, relLastColumnIx) : area.offset(relFirstRowIx,
				relLastRowIx, relFirstColumnIx, relLastColumnIx);
	}
}
