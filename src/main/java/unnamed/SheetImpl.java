package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.record.CellValueRecordInterface;

import org.apache.poi.hssf.record.RowRecord;

/**
 * Implementation of Sheet.
 */

public final class SheetImpl implements TableData {
    /**
     * Reported by getFirstRowIndex(). addRow lowers it.
     */
    private int minRowIndex;

    /**
     * Reported by getLastRow(). addRow and raiseLastRow only raise it.
     */
    private int maxRowIndex;

    private boolean gridlinesHidden = false;

    private ArrayList chartPatriarchs;

    private List anchoredShapes, charts;

    private List shapes;

    private SheetModel sheetModel;

    /**
     * Keyed by Integer row number. A second row with the same number replaces the first.
     */
    private HashMap rowsByIndex;

    protected Workbook workbook;

    protected DrawingManager drawingManager;

    private ShapeGroup drawingPatriarch;

    /**
     * Creates new SheetImpl
     */
    protected SheetImpl(Workbook workbook) {
        this.sheetModel = SheetModel.createSheet();
        this.rowsByIndex = new HashMap();
        this.workbook = workbook;
        this.drawingManager = workbook.getDrawingManager();

    }

    /**
     * Creates a Sheet representing the given sheet model and loads its rows.
     */
    protected SheetImpl(Workbook workbook, SheetModel sheetModel) {
        this.sheetModel = sheetModel;
        this.rowsByIndex = new HashMap();
        this.workbook = workbook;
        this.drawingManager = workbook.getDrawingManager();
        loadRows(sheetModel);
    }

    /**
     * Create a row from the RowRecord and insert it into the sheet
     * 
     * @param row
     *            record that holds the row's information
     */
    private SheetRow createRow(RowRecord row) {
        SheetRow r = new SheetRow(workbook, this, row);
        addRow(r, false);
        return r;
    }

    /**
     * Rows built from existing records pass false because their record is already in the sheet
     * model. New rows pass true.
     */
    private void addRow(SheetRow row, boolean addToSheetModel) {
        rowsByIndex.put(new Integer(row.getRowNumber()), row);
        if (addToSheetModel)
            sheetModel.addRow(row.getRowRecord());
        if (row.getRowNumber() > getLastRow()) {
            maxRowIndex = row.getRowNumber();
        }
        if (row.getRowNumber() < getFirstRowIndex() || rowsByIndex.size() == 1) {
            minRowIndex = row.getRowNumber();
        }
    }

    /**
     * Loads the rows represented by the row records and the cell value
     * records.
     * 
     * @param sheet
     *            The sheet model that holds the row and cell value records
     */
    private void loadRows(SheetModel sheet) {
        // Every row record becomes a row first, and only then are the cell value records attached
        // to those rows.
        RowRecord row = sheet.getNextRow();
        // If the model had any row records, every cell must find its row. Otherwise missing rows
        // are created on the fly.
        boolean rowsPresent = row != null;

        while (row != null) {
            createRow(row);
            row = sheet.getNextRow();
        }
        CellValueRecordInterface[] vals = sheet.getValueRecords();
        SheetRow lastrow = null;

        System.currentTimeMillis();
        for (int i = 0; i < vals.length; i++) {
            CellValueRecordInterface cell = vals[i];
            System.currentTimeMillis();

            // Consecutive records in the same row reuse lastrow and skip the map lookup.
            if (lastrow == null || lastrow.getRowNumber() != cell.getRow()) {
                lastrow = getRow(cell.getRow());
                if (lastrow == null) {
                    if (rowsPresent)
                        throw new RuntimeException("Unexpected missing row when some rows already present");
                    // The record is added to the model here, and createRow does not add it a
                    // second time.
                    RowRecord rowRecord = new RowRecord(cell.getRow());
                    sheet.addRow(rowRecord);
                    lastrow = createRow(rowRecord);
                }
            }
            lastrow.createCellFromRecord(cell);
        }
    }

    /**
     * Formats a zero based row and column as an A1 style cell reference.
     * 
     * @param rowIndex
     *            the zero based row value
     * @param column
     *            the zero based column value
     * @return the A1 style reference String
     */
    public static String formatCellReference(int rowIndex, int column) {
        // Column 27 gives i=1 and tmp=1, so "AB". With row 0 the result is "AB1". At most two
        // letters are produced, so only columns 0..701 (A..ZZ) map to letters.
        int i = column / 26;
        boolean two_digit = i > 0;

        int tmp = column % 26;
        StringBuffer buff = new StringBuffer();

        if (two_digit) {
            buff.append((char) (i + 'A' - 1));
        }
        buff.append((char) (tmp + 'A'));
        return "" + buff.toString() + (rowIndex + 1);
    }

    @Override
    public int getLastRow() {
        return maxRowIndex;
    }

    @Override
    public void setColumnWidth(int column, int width) {
        sheetModel.setCellSpan(column, width);
    }

    /** Stores the sheet's position column, which getPositionColumn reads back. */
    @Override
    public void setPositionColumn(short column) {
        sheetModel.getWindowTwo().setLeftCol(column);
    }

    @Override
    public void setEnabled(boolean b) {
        this.gridlinesHidden = b;
    }

    /**
     * @return number of rows held by this sheet
     */
    @Override
    public int getRowCount() {
        return rowsByIndex.size();
    }

    /**
     * Creates a new row at the given index and adds it to the sheet model.
     */
    @Override
    public ColumnSource createRow(int rowIndex) {
        // Always makes a new row. Any row already at this index is replaced in the map, and the
        // new row's record is added to the model.
        SheetRow retval = new SheetRow(workbook, this, rowIndex);
        addRow(retval, true);
        retval.setFlags(getDefaultRowHeight());
        retval.setEnabled(false);
        return retval;
    }

    /**
     * @param sel
     *            whether to select the sheet or deselect the sheet.
     */
    public void setSelected(boolean sel) {
        getSheetModel().getWindowTwo().setSelected(sel);
    }

    /**
     * @return the lowest row index loaded on the sheet
     */
    @Override
    public int getFirstRowIndex() {
        return minRowIndex;
    }

    /** Stores the sheet's position row, which getPositionRow reads back. */
    @Override
    public void setPositionRow(int row) {
        sheetModel.getWindowTwo().setTopRow((short) row);
    }

    public void setActive(boolean sel) {
        getSheetModel().getWindowTwo().setActive(sel);
    }

    @Override
    public int getColumnWidth(int column) {
        return sheetModel.getColumnWidth(column);
    }

    @Override
    public short getDefaultRowHeight() {
        return sheetModel.getFlags();
    }

    /**
     Returns sheet size
     @return sheet size
     */
    @Override
    public int getPositionRow() {
        return sheetModel.getSize();
    }


    @Override
    public void raiseLastCol(int column) {
    }

    @Override
    public short getPositionColumn() {
        return sheetModel.getStyle();
    }

    /**
     Raises the highest row index to the given value if it is larger.
     */
    @Override
    public void raiseLastRow(int row) {
        // Only raises the highest row index and never lowers it.
        if(row > maxRowIndex) {
            maxRowIndex = row;
        }
    }

    public int getNumCells() {
        return sheetModel.getNumCells();
    }

    @Override
    public int getColumnStyleIndex(int columnCount) {
        return sheetModel.getSpan((short) columnCount);
    }

    /**
     * @return list of the regions, each formatted as "A1:B2"
     */
    @Override
    public List getMergedRegions() {
        // One entry per region index from 0 to getNumCells()-1.
        final int rowCount = this.getNumCells();
        final List columnSpanList = new ArrayList();
        for (int i = 0; i < rowCount; i++) {
            final CellRange columnInfo = this.getColumnInfo(i);
            columnSpanList.add(formatCellReference(columnInfo.getFirstRow(), columnInfo.getFirstColumn()) + ":"
                    + formatCellReference(columnInfo.getLastRow(), columnInfo.getLastColumn()));
        }
        return columnSpanList;
    }

    @Override
    public boolean hasColumnStyle(int columnCount) {
        final int retval = this.getColumnStyleIndex(columnCount);
        // Any style index other than 15, the default one, counts as a column style.
        return (!(retval == 15));
    }

    /**
     * returns the row from the table
     * 
     * @param rowIndex
     *            index of the row to return
     * @return SheetRow representing the row number or null if it is not defined on
     *         the sheet
     */
    @Override
    public SheetRow getRow(int rowIndex) {
        return (SheetRow) rowsByIndex.get(new Integer(rowIndex));
    }

    /**
     Returns <code>true</code> if gridlines are hidden
     @return <code>true</code> if the gridlines are hidden
     */
    @Override
    public boolean isMerged() {
        return gridlinesHidden;
    }

    public CellRange getColumnInfo(int columnIndex) {
        return sheetModel.getColumnInfo(columnIndex);
    }

    @Override
    public List getPictures() {
        // Built once and cached. After an OutOfMemoryError the list is left empty, and later calls
        // return it without retrying.
        if (this.shapes == null) {
            this.shapes = new ArrayList();
            try {
                if (this.drawingPatriarch == null) {
                    this.drawingPatriarch = this.getPatriarch();
                }
                if (this.drawingPatriarch != null)
                    ShapeGroup.collectPictures(this.drawingPatriarch, this.shapes);

            } catch (OutOfMemoryError err) {
                this.drawingPatriarch = null;
                this.shapes.clear();
            }
        }
        return this.shapes;
    }

    @Override
    public List getCells() {
        // Copies plot and inset values from the anchor at the same position. This happens only for
        // indices present in both lists.
        ArrayList chartwraps = XlsChartModel.buildCharts(this);
        List chartlist = this.getCharts();
        for (int ei = 0; ei < chartlist.size(); ++ei) {
            if (chartwraps.size() > ei) {
                XlsChartModel wrap = (XlsChartModel) chartwraps.get(ei);
                Anchor anchor = (Anchor) chartlist.get(ei);
                int plotX = anchor.getPlotX();
                int plotWidth = anchor.getPlotWidth();
                wrap.setPlotX(plotX);
                wrap.setPlotWidth(plotWidth);
                int plotY = anchor.getPlotY();
                int plotHeight = anchor.getPlotHeight();
                wrap.setPlotY(plotY);
                wrap.setPlotHeight(plotHeight);
                
                int insetLeft = anchor.getInsetLeft();
                int insetRight = anchor.getInsetRight();
                int insetTop = anchor.getInsetTop();
                int insetBottom = anchor.getInsetBottom();
                
                wrap.setInsetLeft(insetLeft);
                wrap.setInsetRight(insetRight);
                wrap.setInsetTop(insetTop);
                wrap.setInsetBottom(insetBottom);
            }
        }
        
        // Charts and anchors don't match up: place each chart relative to the previous one
        boolean errRec = chartwraps.size() != chartlist.size();
        if(errRec){
            // Starts at 1 because the first chart has no predecessor, so it keeps the values set
            // above.
            for(int i = 1; i < chartwraps.size(); i++){
                XlsChartModel wrap = (XlsChartModel)chartwraps.get(i);
                XlsChartModel prev_wrap = (XlsChartModel) chartwraps.get(i -1);
                 if (wrap != null && prev_wrap != null) {
                     wrap.setPlotY(prev_wrap.getTop() + 2);
                     wrap.setPlotHeight(wrap.getHeight()
                                        + (prev_wrap.getTop())
                                        - (prev_wrap.getHeight()));
                     wrap.setPlotX(prev_wrap.getWidth());
                     wrap.setPlotWidth(prev_wrap.getLeft());
                     wrap.setInsetLeft((int) prev_wrap.getStamp());
                     wrap.setInsetRight((int) prev_wrap.getOffset());
                     wrap.setInsetTop((int) prev_wrap.getSize());
                     wrap.setInsetBottom((int) prev_wrap.getLength());
                }
            }
        }
        return chartwraps;
    }
    
    
    @Override
    public WorkbookModel getWorkbook() {
        return this.workbook;
    }

    @Override
    public List getAnchoredShapes() {
        // Cached after the first call. Only ShapeTypedNode and TextBoxShape instances are
        // collected.
        if (this.anchoredShapes == null) {
            this.anchoredShapes = new ArrayList();
            try {
                if (this.drawingPatriarch == null) {
                    this.drawingPatriarch = this.getPatriarch();
                }
                if (this.drawingPatriarch != null) {
                    ArrayList typeList = new ArrayList();
                    typeList.add(ShapeTypedNode.class);
                    typeList.add(TextBoxShape.class);
                    ShapeGroup.collectByClass(this.drawingPatriarch, this.anchoredShapes, typeList);
                }
            } catch (OutOfMemoryError err) {
                this.drawingPatriarch = null;
                this.anchoredShapes.clear();
            }
        }
        return this.anchoredShapes;
    }

    public List getCharts() {
        // Cached after the first call. Groups whose shapes were collected are then removed from
        // chartPatriarchs.
        if (this.charts == null) {
            this.charts = new ArrayList();
            try {
                if (this.chartPatriarchs == null) {
                    this.chartPatriarchs = this.getChartPatriarchs();
                }
                if (this.chartPatriarchs != null) {
                    ArrayList objects = ShapeGroup.collectAnchoredShapes(this.chartPatriarchs, this.charts, 5);
                    this.chartPatriarchs.removeAll(objects);
                }
            } catch (OutOfMemoryError err) {
                this.chartPatriarchs = null;
                this.charts.clear();
            }
        }
        return this.charts;
    }

    public Iterator getRowIterator() {
        // HashMap order, not row-number order.
        return rowsByIndex.values().iterator();
    }

    public SheetModel getSheetModel() {
        return sheetModel;
    }

    public DrawingAggregate getDrawingAggregate() {
        // findDrawingGroup must run before the manager is read. Returns null when there is no
        // drawing group manager.
        drawingManager.findDrawingGroup();
        return (null == drawingManager.getDrawingGroupManager()) ? null : sheetModel.aggregateDrawingRecords(drawingManager.getDrawingGroupManager(), false);
    }
    
    public ArrayList getChartAggregates() {
    	drawingManager.findChartDrawingGroup();
        return (null == drawingManager.getChartDrawingGroupManager()) ? null : sheetModel.aggregateChartRecords(drawingManager.getChartDrawingGroupManager(), false);
        
    }

    public ShapeGroup getPatriarch() {
        // Built once. The patriarch is attached to the aggregate before the records are converted.
        if (this.drawingPatriarch == null) {
            DrawingAggregate agg = this.getDrawingAggregate();
            if (agg == null)
                return null;
            this.drawingPatriarch = new ShapeGroup(this, agg);
            agg.setPatriarch(this.drawingPatriarch);
            agg.convertRecordsToUserModelNew();
        }
        return this.drawingPatriarch;
    }

    public ArrayList getChartPatriarchs() {
        // Returns null, not an empty list, when there are no chart aggregates. Not cached: each
        // call builds new groups.
        ArrayList aggs = this.getChartAggregates();
        ArrayList group = null;
        if (aggs != null && aggs.size() != 0) {
            group = new ArrayList();
            DrawingAggregate agg = null;
            for (Iterator itr = aggs.iterator(); itr.hasNext();) {
                
                agg = (DrawingAggregate) itr.next();
                ShapeGroup temp = new ShapeGroup(this, agg);
                agg.setPatriarch(temp);
                agg.convertRecordsToUserModelForCharts(agg, temp);
                group.add(temp);
            }

        }
        return group;
    }

    
}
