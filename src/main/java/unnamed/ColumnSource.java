/*
 * Declares the position, row, span, style and cell lookups that a column source supplies.
 */
package unnamed;

/**
 * Interface for Column Source.
 * 
 */
public interface ColumnSource
	{
	void setColumn(short column);

	short getColumn();

	void setRow(short row);

	Cell getCell(int colId);

	short getRow();

	Cell getCellOrNull(int colId);

	boolean isEmpty();

	short getSpan();

	CellFormatSource getStyle();
	}
