package unnamed;

/**
 * The cell renderer of an .xlsx sheet (the "simple" mode of TextLayoutManager): it has no
 * neighbour links, and its fonts carry their own RGB colours.
 */
public class SheetSource extends CellRenderer {

    /** direct: make the cell when the sheet has none there. */
    public SheetSource(int row, int column, float zoom, TableData sheet, WorkbookModel workbook, boolean direct) {
        super(row, column, zoom, sheet, workbook, null, null, direct);
    }
}
