/*
 * Sheet-like table access: rows as ColumnSource by index, per-column width and style lookups, and
 * a current position with an int row and a short column. It also gives raw Lists of merged
 * regions, pictures, cells and anchored shapes, plus the owning WorkbookModel.
 */
package unnamed;

import java.util.List;

public interface TableData
{
    int getLastRow();
    
    ColumnSource getRow(final int row);
    
    void setColumnWidth(final int column, final int width);
    
    void setPositionColumn(final short column);
    
    void setEnabled(final boolean b);
    
    int getRowCount();
    
    ColumnSource createRow(final int row);
    
    int getFirstRowIndex();
    
    void setPositionRow(final int row);
    
    int getColumnWidth(final int column);
    
    short getDefaultRowHeight();
    
    int getPositionRow();
    
    void raiseLastCol(final int column);
    
    short getPositionColumn();
    
    void raiseLastRow(final int row);
    
    int getColumnStyleIndex(final int column);
    
    /**
     * The raw List return types mean callers must cast the elements.
     */
    List getMergedRegions();
    
    boolean hasColumnStyle(final int column);
    
    boolean isMerged();
    
    List getPictures();
    
    List getCells();
    
    WorkbookModel getWorkbook();
    
    List getAnchoredShapes();
}
