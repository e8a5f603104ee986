package unnamed;

import java.util.List;

/**
 * Read and write access to a table's cells, rows, columns and spans. Index ranges and the meaning
 * of flag and style values are left to implementations.
 */
public interface TableData
{
    int getCount();
    
    ColumnSource getCellAt(final int cell);
    
    void setCellSpan(final int cell, final int span);
    
    void setFlag(final short s);
    
    void setEnabled(final boolean b);
    
    int getRowCount();
    
    ColumnSource getRowCell(final int row);
    
    int getFirstRowIndex();
    
    void setColumnWidth(final int width);
    
    int getColumnWidth(final int column);
    
    short getFlags();
    
    int getSize();
    
    void setSize(final int size);
    
    short getStyle();
    
    void setStyle(final int style);
    
    int getSpan(final int column);
    
    List getRows();
    
    boolean isSpanned(final int samp);
    
    boolean isMerged();
    
    List getColumns();
    
    List getCells();
    
    WorkbookModel getProperties();
    
    List getRange();
}
