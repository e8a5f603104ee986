/*
 * Holds one worksheet's state: rows reached through an index-to-ID map, picture, chart and shape
 * lists, column widths and ranges, merged regions, the active cell, and cached last row and
 * column. A row lookup adds one to the 0-based index to form the m_objIds key, and getObject turns
 * the stored ID into a WorksheetRow. registerRow fills that map and rowIds, which
 * getRegisteredRows replays. Column widths are looked up in colWidths first, then columnRanges,
 * then the default. init clears the sheet and then registers it, which passes the shared ID to the
 * sheet reference.
 */
package unnamed;

import com.qo.logger.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class WorksheetModel extends AbstractSheet
        implements
        TableData
{
    private boolean chartSheet = false;
    private List pictures = new ArrayList();
    private List charts = new ArrayList();
    private List shapes = new ArrayList();
    /**
     * context and owner are transient, so Java serialization skips them.
     */
    private transient SheetReference context;
    private SheetDimension sheetDimension;
    private transient SpreadsheetDocument owner;
    private short activeColumnNumber;
    private int activeRowNumber;

    private List rowIds = new ArrayList();
    private List mergedCellRegions;

    private HashMap colWidths;
    private double defaultColWidth = 0;
    private double defaultRowHeight;



    //**************************************************************************
//---------------------------------------------- Constructors -----------

    public WorksheetModel (PropertyBag bag, SheetReference context, SpreadsheetDocument wbOwner ) {
        super(bag);
        this.context = context;
        // A default dimension gives getLastRow and getLastCol counts before setSheetDimension is
        // ever called.
        this.sheetDimension = SheetDimension.createDefault();
        this.owner = wbOwner;
    }

    //**************************************************************************
//---------------------------------------------- Methods ----------------
    private void ensureCell(String mergedCell) {
        // The label indexes are reduced by one to the 0-based form that getRow and getCell take.
        String sheetName = CellRefUtils.getSheetName(mergedCell);
        int row = CellRefUtils.rowLabelToIndex(sheetName) - 1;
        int col = CellRefUtils.columnLabelToIndex(sheetName) - 1;
        ColumnSource cellSource = getRow(row);
        if (cellSource == null) {
            cellSource = createRow(row);
        }

        // getCell is called only when the cell is absent, and its result is discarded, so it runs
        // only for its effect on the row.
        if (cellSource.getCellOrNull(col) == null) {
            cellSource.getCell(col);
        }
    }

    private int findColumnWidth(int columnId) {
        int columnWidth = -1;
        // Every range is scanned without stopping, so when ranges overlap the last one added that
        // contains the column sets the width. -1 means no range matched. The caller must check
        // columnRanges for null first.
        for (Iterator iterator = columnRanges.iterator(); iterator.hasNext(); ) {
            ColumnRange columnRange = (ColumnRange) iterator.next();
            if (columnRange.containsColumn(columnId)) {
                columnWidth = columnRange.getColRangeWidth();
            }

        }
        return columnWidth;
    }

//**************************************************************************
//---------------------------------------------- Template methods -------

    @Override
    public void register()
    {
        super.register();
        // This runs after super.register, so the reference gets m_sharedID as it stands once the
        // base registration is done.
        this.context.setShareID(m_sharedID);
    }

    @Override
    public int getLastRow()
    {
        // Computed once as the larger of the dimension value and every anchor's end row + 1. If
        // raiseLastRow runs first, the cache is already set and this scan is skipped.
        if (newLastRow == -1) {
            int row = sheetDimension.getRowCount();
            if (getPictures() != null) {
                for (Iterator iterator = getPictures().iterator(); iterator.hasNext(); ) {
                    Anchor anchor = (Anchor) iterator.next();
                    // Example: a dimension of 10 rows and a picture whose end row is 14 give 15.
                    row = Math.max(row, anchor.getEndRow() + 1);
                }

            }
            newLastRow = row;
        }
        return newLastRow;
    }

    @Override
    public int getRowCount()
    {
        return 0;
    }

    @Override
    public int getFirstRowIndex()
    {
        return 0;
    }

    @Override
    public synchronized ColumnSource getRow(int rowN)
    {
        // registerRow stores the keys 1-based, so row index 4 reads key 5.
        rowN += 1;
        WorksheetRow row = null;
        try
        {
            Integer rowId = (Integer) m_objIds.get(rowN);
            row = (WorksheetRow) getObject(rowId);
            if (row != null) {
                row.setRegistry(sheetData);
                return row;
            }
        }
        catch (Exception e)
        {
            // Any failure in the lookup or the cast is logged and treated as a missing row.
            Log.error(e);
        }
        return null;
    }

    @Override
    public ColumnSource createRow(int rowIndex) {
        ColumnSource cell = getRow(rowIndex);
        // A new WorksheetRow is built only when getRow finds none. This method does not itself
        // call registerRow.
        if (cell == null) {
            cell = new WorksheetRow(this, rowIndex, sheetData);
        }
        return cell;
    }

    private int newLastRow = -1;
    private int newLastCol = -1;


    @Override
    public synchronized List getPictures()
    {
        return pictures;
    }

    @Override
    public List getMergedRegions()
    {
        return mergedCellRegions;
    }

    @Override
    public List getCells()
    {
        return charts;
    }

    @Override
    public List getAnchoredShapes()
    {
        return shapes;
    }

    @Override
    public short getDefaultRowHeight()
    {
        return (short) CellRefUtils.toTwipsFromPoints(defaultRowHeight);
    }

    @Override
    public boolean isMerged() {
        return chartSheet;
    }

    @Override
    public void init()
    {
        super.init();
        // clear runs before register, so registration happens on the cleared sheet.
        clear();
        register();
    }

    @Override
    public int getPositionRow()
    {
        return activeRowNumber;
    }

    @Override
    public void raiseLastCol(int column)
    {
        // Like raiseLastRow, this only raises the value. If it runs before the first getLastCol,
        // the cache is no longer -1 and the scan is skipped. Example: calling raiseLastCol(3)
        // first makes getLastCol return 3 even when the dimension reports 20 columns.
        if (column > newLastCol) {
            newLastCol = column;
        }
    }

    public int getLastCol() {
        if (newLastCol == -1) {
            int col = sheetDimension.getColumnCount();
            if (getPictures() != null) {
                for (Iterator iterator = getPictures().iterator(); iterator.hasNext(); ) {
                    Anchor anchor = (Anchor) iterator.next();
                    col = Math.max(col, anchor.getEndColumn() + 1);
                }

            }
            newLastCol = col;
        }
        return newLastCol;
    }

    @Override
    public short getPositionColumn()
    {
        return activeColumnNumber;
    }

    @Override
    public void raiseLastRow(int row) {
        // Only ever raises newLastRow, with the same effect on the lazy scan in getLastRow.
        if (row > newLastRow) {
            newLastRow = row;
        }
    }

    @Override
    public void setPositionRow(int activeRowNumber)
    {
        this.activeRowNumber = activeRowNumber;
    }

    @Override
    public void setPositionColumn(short activeColumnNumber)
    {
        this.activeColumnNumber = activeColumnNumber;
    }

    @Override
    public WorkbookModel getWorkbook()
    {
        return owner;
    }

    @Override
    public void setEnabled(boolean chartSheet)
    {
        this.chartSheet = chartSheet;
    }




    public synchronized void registerRow(final int rowNumber, final int rowId) {
        // rowNumber is the 1-based key that getRow looks up. Example: registerRow(5, 42) maps key
        // 5 to ID 42 and stores 4 in rowIds.
        m_objIds.put(rowNumber, rowId);
        // Stored 0-based so getRegisteredRows can pass it straight to getRow.
        rowIds.add(rowNumber - 1);
    }

    public List getRegisteredRows() {
        List result = new ArrayList();
        Integer rowId;
        WorksheetRow row;
        // Rows come back in registration order. IDs that getRow cannot resolve are skipped, and a
        // row registered twice appears twice.
        for (Iterator iterator = rowIds.iterator(); iterator.hasNext(); ) {
            rowId = (Integer) iterator.next();
            row = (WorksheetRow) getRow(rowId.intValue());
            if (row != null) {
                result.add(row);
            }
        }
        return result;
    }




    @Override
    public int getColumnWidth(int columnId) {
        // A width set through setColumnWidth wins over any range. The fallback is the default
        // times 256, so an unset default of 0 yields 8 * 256 = 2048.
        if (colWidths != null && colWidths.containsKey(columnId)) {
            return ((Integer) colWidths.get(columnId)).intValue();
        }
        if (columnRanges != null) {
            int width = findColumnWidth(columnId);
            return width != -1 ? width : getDefaultColWidth() * 256;
        }
        
        return getDefaultColWidth() * 256;
    }

    @Override
    public void setColumnWidth(int column, int width) {
        if (colWidths == null) {
            colWidths = new HashMap();
        }

        colWidths.put(column, width);

        // The same width is also recorded as a one-column range, so getColumnRanges includes it.
        addColumnRange(new ColumnRange(this, column, column, width));
    }

    private List columnRanges;

    public void setDefaultColWidth(double defaultColWidth) {
        this.defaultColWidth = defaultColWidth;
    }

    public void addColumnRange(ColumnRange range) {
        if (columnRanges == null) {
            columnRanges = new LinkedList();
        }
        columnRanges.add(range);
    }

    public List getColumnRanges() {
        return columnRanges;
    }

    @Override
    public int getColumnStyleIndex(int columnId) {
        if (columnRanges != null) {
            // Unlike findColumnWidth, here the first range that contains the column and has a
            // style ID wins. A result of 0 means no column style.
            for (Iterator iterator = columnRanges.iterator(); iterator.hasNext(); ) {
                ColumnRange columnRange = (ColumnRange) iterator.next();
                boolean isInRange = columnId >= columnRange.getStartCol() && columnId <= columnRange.getEndCol();
                if (isInRange && columnRange.hasStyleID()) {
                    return columnRange.getStyleID();
                }
            }
        }
        return 0;
    }

    @Override
    public boolean hasColumnStyle(int columnId) {
        // A range whose style ID is really 0 is therefore reported as having no style.
        return getColumnStyleIndex(columnId) != 0;
    }

    public void setDefaultRowHeight(double value) {
        defaultRowHeight = value;
    }

    private String drawingRId;

    public void setSheetDimension(SheetDimension sheetDimension) {
        // Replacing the dimension does not reset newLastRow or newLastCol, so a count already
        // cached by getLastRow or getLastCol is kept.
        this.sheetDimension = sheetDimension;
    }

    private int horizontalFreeze = 0;
    private int verticalFreeze = 0;

    public void setHorizontalFreeze(int horizontalFreeze) {
        this.horizontalFreeze = horizontalFreeze;
    }

    public void setVerticalFreeze(int verticalFreeze) {
        this.verticalFreeze = verticalFreeze;
    }

    public void addMergedCellRegion(String mergedCellRegion) {
        if (mergedCellRegions == null) {
            mergedCellRegions = new ArrayList();
        }
        mergedCellRegions.add(mergedCellRegion);

        // Makes sure the row and cell named by the region exist once the region is recorded.
        ensureCell(mergedCellRegion);
    }

    public void setDrawingRId(String drawingRId) {
        this.drawingRId = drawingRId;
    }

    public String getDrawingRId() {
        return drawingRId;
    }

    public void setCharts(List charts) {
        this.charts = charts;
    }

    public void setShapes(List shapes) {
        this.shapes = shapes;
    }

    public synchronized void setPictures(List pictures) {
        // A list set after getLastRow or getLastCol has cached a value does not change that value.
        this.pictures = pictures;
    }

    public SheetDimension getSheetDimension() {
        return sheetDimension;
    }

    public int getDefaultColWidth() {
        // A default of 0 means unset and becomes 8. Other values are truncated, so 9.14 gives 9.
        return defaultColWidth == 0 ? 8 : (int)defaultColWidth;
    }

    public SheetReference getContext() {
        return context;
    }
}
