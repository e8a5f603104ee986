package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a rectangular area of cells, i.e. a group of contiguous cells in the same sheet.
 */
public class SheetCellRange {
  /** The upper left (i.e. smallest) cell row index (zero-based). */
  private int firstRow;
  /** The upper left (i.e. smallest) cell column index (zero-based). */
  private int firstCol;
  /** The lower right (i.e. largest) cell row index (zero-based). */
  private int lastRow;
  /** The lower right (i.e. largest) cell column index (zero-based). */
  private int lastCol;

  /**
   * Creates an instance for a single cell.
   *
   * @param row Cell row.
   * @param col Cell column.
   */
  public SheetCellRange(int row, int col) {
    // A single cell is a range whose first and last corners coincide.
    this(row, col, row, col);
  }

  /**
   * Creates an instance for the specified range of cells.
   *
   * @param firstRow Upper left cell row.
   * @param firstCol Upper left cell column.
   * @param lastRow Lower right cell row.
   * @param lastCol Lower right cell column.
   * @throws IllegalArgumentException if the passed row or column indexes are invalid.
   */
  public SheetCellRange(int firstRow, int firstCol, int lastRow, int lastCol) {
    if (!isValid(firstRow, firstCol, lastRow, lastCol))
      throw new IllegalArgumentException("Invalid cell range ("
          + firstRow + ", " + firstCol + ", " + lastRow + ", " + lastCol + ")");
    this.firstRow = firstRow;
    this.firstCol = firstCol;
    this.lastRow = lastRow;
    this.lastCol = lastCol;
  }

  /**
   * Checks whether the passed row and column indexes denote a valid cell range address.
   *
   * @return true if the indexes are valid.
   */
  public static boolean isValid(int firstRow, int firstCol, int lastRow, int lastCol) {
    // Bounds are inclusive: rows 0..1048576 and columns 0..16384. Order is not checked, so first
    // may exceed last.
    return
        (firstRow >= 0) && (firstRow <= 1048576) &&
            (firstCol >= 0) && (firstCol <= 16384) &&
            (lastRow >= 0) && (lastRow <= 1048576) &&
            (lastCol >= 0) && (lastCol <= 16384);
  }

  /**
   * Copy constructor.
   */
  public SheetCellRange( SheetCellRange copy )
  {
    // Copying validates again, so it throws if the source's setters moved it out of bounds.
    this( copy.getFirstRow(), copy.getFirstCol(), copy.getLastRow(), copy.getLastCol() );
  }

  /**
   * Returns a new cell range address with normalized row and/or column indexes.
   *
   */
  public SheetCellRange normalized() {
    // Swaps each axis so that first <= last. Example: (5,3,2,7) becomes (2,3,5,7).
    return new SheetCellRange(
        (firstRow <= lastRow) ? firstRow : lastRow,
        (firstCol <= lastCol) ? firstCol : lastCol,
        (firstRow <= lastRow) ? lastRow : firstRow,
        (firstCol <= lastCol) ? lastCol : firstCol);
  }

  /**
   * Returns the list of all cell addresses this cell range refers to. If this range refers to a
   * single cell, the resulting list will contain one cell address.
   * <p>
   * If the last column or row index is higher than the passed constraints, the list part is
   * restricted to the covered portion below/right of the valid rows and columns.
   *
   * @param maxRowIdx the upper boundary for the row values (inclusive).
   * @param maxColIdx the upper boundary for the column values (inclusive).
   * @return list with addresses of all cells the cell range refers to.
   */
  public List getCellAddresses(int maxRowIdx, int maxColIdx)
  {
    List addresses = new ArrayList();
    SheetCellRange crefFixed = normalized();
    // The range is clamped to the caller's limits, and a limit below the first row or column
    // yields an empty list. Example: rows 2..5, columns 0..1 and maxRowIdx 3 give (2,0), (2,1),
    // (3,0), (3,1).
    int lastRowIdx = Math.min(crefFixed.getLastRow(), maxRowIdx);
    for (int r = crefFixed.getFirstRow(); r <= lastRowIdx; ++r) {
      int lastColIdx = Math.min(crefFixed.getLastCol(), maxColIdx);
      for (int c = crefFixed.getFirstCol(); c <= lastColIdx; ++c)
        addresses.add(new CellAddress(r,c));
    }
    return addresses;
  }

  /**
   * Setter for the last row index (zero-based).
   *
   * @param lastRow the last row index to set
   */
  public void setLastRow( int lastRow )
  {
    // The setters skip isValid and do not reorder, so ranges may end up reversed or out of bounds.
    this.lastRow = lastRow;
  }

  /**
   * Getter for the first row index (zero-based).
   *
   * @return the first row index
   */
  public int getFirstRow()
  {
    return firstRow;
  }


  /**
   * Setter for the last column index (zero-based).
   *
   * @param lastColumn the last column index to set
   */
  public void setLastCol( int lastColumn )
  {
    this.lastCol = lastColumn;
  }

  /**
   * Getter for the first column index (zero-based).
   *
   * @return the first column index
   */
  public int getFirstCol()
  {
    return firstCol;
  }

  /**
   * Checks if the passed row index is inside this cell range.
   *
   * @param rowIdx Zero-based row index.
   * @return true, if the cell range contains the row index.
   */
  public boolean containsRow( int rowIdx )
  {
    SheetCellRange crefFixed = normalized();
    // Normalizing first makes reversed ranges test correctly. Each call allocates a new range.
    return (crefFixed.getFirstRow() <= rowIdx) && (rowIdx <= crefFixed.getLastRow());
  }

  /**
   * Getter for the last row index (zero-based).
   *
   * @return the last row index
   */
  public int getLastRow()
  {
    return lastRow;
  }

  /**
   * Checks if the passed column index is inside this cell range.
   *
   * @param colIdx Zero-based column index.
   * @return true, if the cell range contains the column index.
   */
  public boolean containsCol( int colIdx )
  {
    SheetCellRange crefFixed = normalized();
    return (crefFixed.getFirstCol() <= colIdx) && (colIdx <= crefFixed.getLastCol());
  }

  /**
   * Getter for the last column index (zero-based).
   *
   * @return the last column index
   */
  public int getLastCol()
  {
    return lastCol;
  }

  @Override
  public boolean equals( Object o )
  {
    if( this == o ) return true;
    if( o == null || getClass() != o.getClass() ) return false;

    SheetCellRange range2 = (SheetCellRange) o;

    // Raw fields are compared, so a reversed range is not equal to its normalized form.
    if( firstCol != range2.firstCol ) return false;
    if( firstRow != range2.firstRow ) return false;
    if( lastCol != range2.lastCol ) return false;
    return lastRow == range2.lastRow;
  }

  @Override
  public int hashCode()
  {
    // Example: (0,0,0,1) hashes to 1, and (0,0,1,0) hashes to 31.
    int result = firstRow;
    result = 31 * result + firstCol;
    result = 31 * result + lastRow;
    result = 31 * result + lastCol;
    return result;
  }

  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder();
    sb.append( "CellRange{" );
    sb.append( "firstRow=" ).append( firstRow );
    sb.append( ", firstCol=" ).append( firstCol );
    sb.append( ", lastRow=" ).append( lastRow );
    sb.append( ", lastCol=" ).append( lastCol );
    sb.append( '}' );
    return sb.toString();
  }

}
