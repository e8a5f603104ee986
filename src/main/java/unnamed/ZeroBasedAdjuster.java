package unnamed;

/**
 * Shifts row and column indices down by one.
 *
 */
public class ZeroBasedAdjuster extends CellReferenceTracker
{
    ZeroBasedAdjuster()
    {
        
    }
    
    /**
     * Maps the specified column index.
     *
     * @param  columnIndex    a column index
     *
     * @return  the column index minus one
     */
    @Override
    protected int mapColumn( int columnIndex )
    {
        return columnIndex - 1;
    }


    /**
     * Maps the specified row index.
     *
     * @param  rowIndex    a row index
     *
     * @return  the row index minus one
     */
    @Override
    protected int mapRow( int rowIndex )
    {
        return rowIndex - 1;
    }

    /**
     * Replaces nothing.
     * 
     * @param    name    the original name
     * @param    relativeBook
     *                   a workbook relative to which all references in the
     *                   name are to be resolved
     * @return   the name unchanged
     */
    @Override
    protected String applyNameReplacements(String name, WorkbookModel relativeBook)
    {
        return name;
    }
}
