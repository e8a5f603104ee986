package unnamed;

/**
 * Rectangular cell range with rows from 0 to 65535 and columns from 0 to 255.
 */
abstract class CellRangeBase
{
    private int firstRow;
    private int lastRow;
    private int firstColumn;
    private int lastColumn;

    protected CellRangeBase(int firstRow, int lastRow, int firstColumn, int lastColumn)
    {
        // Only the constructor checks the limits; the setters store any value as given.
        if (isValidRange(firstRow, lastRow, firstColumn, lastColumn))
        {
            this.firstRow = firstRow;
            this.lastRow = lastRow;
            this.firstColumn = firstColumn;
            this.lastColumn = lastColumn;
        }
        else
        {
            throw new IllegalArgumentException("invalid cell range (" + firstRow + ", " + lastRow
                    + ", " + firstColumn + ", " + lastColumn + ")");
        }
    }

    private static boolean isValidRange(int firstRow, int lastRow, int firstColumn, int lastColumn)
    {
        // Each bound is checked on its own; first above last passes, so (10, 5, 0, 0) is accepted.
        return lastRow >= 0 && lastRow <= 65535 && firstRow >= 0 && firstRow <= 65535
                && lastColumn >= 0 && lastColumn <= 255 && firstColumn >= 0 && firstColumn <= 255;
    }

    /**
     * Sets the first column number
     * 
     * @param column
     */
    public final void setFirstColumn(int column)
    {
        firstColumn = column;
    }

    public final boolean isAllRows()
    {
        // True only when the range spans the entire row limit, 0 to 65535.
        return firstRow == 0 && lastRow == 65535;
    }

    /**
     * Sets the first row number
     * 
     * @param row
     */
    public final void setFirstRow(int row)
    {
        firstRow = row;
    }

    public final boolean isAllColumns()
    {
        // True only when the range spans the entire column limit, 0 to 255.
        return firstColumn == 0 && lastColumn == 255;
    }

    /**
     * Returns the first column number
     * 
     * @return a <code>int</code> as the first column in the range
     */
    public final int getFirstColumn()
    {
        return firstColumn;
    }

    /**
     * Sets the last column number
     * 
     * @param column
     */
    public final void setLastColumn(int column)
    {
        lastColumn = column;
    }

    /**
     * Retuns the first row number
     * 
     * @return a <code>int</code> as the first row in the range
     */
    public final int getFirstRow()
    {
        return firstRow;
    }

    /**
     * Sets the last row number
     * 
     * @param row
     */
    public final void setLastRow(int row)
    {
        lastRow = row;
    }

    /**
     * Returns the last column number
     * 
     * @return a <code>int</code> as the last column in the range
     */

    public final int getLastColumn()
    {
        return lastColumn;
    }

    /**
     * Returns the last row number
     * 
     * @return a <code>int</code> as the last row in the range
     */
    public final int getLastRow()
    {
        return lastRow;
    }

    @Override
    public final String toString()
    {
        // Values appear as first row, last row, first column, last column, the constructor's
        // argument order.
        return getClass().getName() + " [" + firstRow + ", " + lastRow + ", " + firstColumn + ", "
                + lastColumn + "]";
    }
}
