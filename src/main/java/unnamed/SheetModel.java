package unnamed;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.model.DrawingManager2;
import org.apache.poi.hssf.record.BOFRecord;
import org.apache.poi.hssf.record.CellValueRecordInterface;
import org.apache.poi.hssf.record.ColumnInfoRecord;
import org.apache.poi.hssf.record.DefaultColWidthRecord;
import org.apache.poi.hssf.record.DefaultRowHeightRecord;
import org.apache.poi.hssf.record.DimensionsRecord;
import org.apache.poi.hssf.record.DrawingRecord;
import org.apache.poi.hssf.record.EOFRecord;
import org.apache.poi.hssf.record.GridsetRecord;
import org.apache.poi.hssf.record.ObjectProtectRecord;
import org.apache.poi.hssf.record.PasswordRecord;
import org.apache.poi.hssf.record.PrintGridlinesRecord;
import org.apache.poi.hssf.record.ProtectRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordBase;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.RowRecord;
import org.apache.poi.hssf.record.ScenarioProtectRecord;
import org.apache.poi.hssf.record.SelectionRecord;
import org.apache.poi.hssf.record.WindowTwoRecord;

/**
 * The records of one worksheet, with its blocks (rows, column info, merged cells, page setup,
 * conditional formats, validations) and the single records the viewer reads. WorksheetBuilder
 * fills it from a stream; createSheet makes an empty one.
 */
public final class SheetModel {

    public List records;
    public MergedRegionsRecord mergedRegions;
    public DimensionsRecord dimensions;
    public WindowTwoRecord window2;
    public RowBlock rows;
    public ConditionalFormatList conditionalFormats;
    public ColumnInfoBlock columnInfoBlock;
    public DataValidationBlock validations;
    public PageSetupRecords pageSetup;
    public boolean flagged;
    public DefaultColWidthRecord defaultColWidth;
    public DefaultRowHeightRecord defaultRowHeight;
    public PrintGridlinesRecord printGridlines;
    public GridsetRecord gridset;
    public SelectionRecord selection;
    public ProtectRecord protect;
    public ObjectProtectRecord objectProtect;
    public ScenarioProtectRecord scenarioProtect;
    public PasswordRecord password;

    private Iterator rowIterator;

    public SheetModel() {
    }

    /** A DIMENSIONS record for an empty sheet. */
    public static DimensionsRecord createDimensions() {
        DimensionsRecord d = new DimensionsRecord();
        d.setFirstCol((short) 0);
        d.setLastRow(1);
        d.setFirstRow(0);
        d.setLastCol((short) 1);
        return d;
    }

    /** 3.2's EOF record is made only from a stream. */
    private static EOFRecord createEOF() {
        RecordInputStream in = new RecordInputStream(new ByteArrayInputStream(new byte[] {0x0A, 0, 0, 0}));
        in.nextRecord();
        return new EOFRecord(in);
    }

    /** An empty worksheet with the records a new sheet needs. */
    public static SheetModel createSheet() {
        SheetModel sheet = new SheetModel();
        List recs = new ArrayList();
        BOFRecord bof = new BOFRecord();
        bof.setVersion((short) 0x600);
        bof.setType((short) 0x010);
        bof.setBuild((short) 0x0dbb);
        bof.setBuildYear((short) 1996);
        bof.setHistoryBitMask(0xc1);
        bof.setRequiredVersion(0x6);
        recs.add(bof);
        sheet.defaultRowHeight = new DefaultRowHeightRecord();
        sheet.defaultRowHeight.setOptionFlags((short) 0);
        sheet.defaultRowHeight.setRowHeight((short) 0xff);
        recs.add(sheet.defaultRowHeight);
        sheet.defaultColWidth = new DefaultColWidthRecord();
        sheet.defaultColWidth.setColWidth((short) 8);
        recs.add(sheet.defaultColWidth);
        sheet.columnInfoBlock = new ColumnInfoBlock();
        recs.add(sheet.columnInfoBlock);
        sheet.dimensions = createDimensions();
        recs.add(sheet.dimensions);
        sheet.rows = new RowBlock();
        recs.add(sheet.rows);
        sheet.window2 = new WindowTwoRecord();
        sheet.window2.setOptions((short) 0x6b6);
        sheet.window2.setTopRow((short) 0);
        sheet.window2.setLeftCol((short) 0);
        sheet.window2.setHeaderColor(0x40);
        sheet.window2.setPageBreakZoom((short) 0);
        sheet.window2.setNormalZoom((short) 0);
        recs.add(sheet.window2);
        sheet.selection = new SelectionRecord(0, 0);
        recs.add(sheet.selection);
        sheet.mergedRegions = new MergedRegionsRecord();
        recs.add(sheet.mergedRegions);
        recs.add(createEOF());
        sheet.records = recs;
        return sheet;
    }

    public List getSheetInfo() {
        return records;
    }

    public RowBlock getRowsAggregate() {
        return rows;
    }

    public WindowTwoRecord getWindowTwo() {
        return window2;
    }

    // ---- rows and cells

    public void addRow(RowRecord row) {
        rows.insertRow(row);
        if (row.getRowNumber() > dimensions.getLastRow() - 1) {
            dimensions.setLastRow(row.getRowNumber() + 1);
        }
        if (row.getRowNumber() < dimensions.getFirstRow()) {
            dimensions.setFirstRow(row.getRowNumber());
        }
    }

    /** The next ROW record, lowest first; null after the last. */
    public RowRecord getNextRow() {
        if (rowIterator == null) {
            rowIterator = rows.getIterator();
        }
        return rowIterator.hasNext() ? (RowRecord) rowIterator.next() : null;
    }

    public CellValueRecordInterface[] getValueRecords() {
        return rows.getValueRecords();
    }

    /** Puts a cell's record in place of the one it had. */
    public void replaceValueRecord(CellValueRecordInterface newval) {
        rows.insertCell(newval);
    }

    // ---- columns

    private int defaultColumnWidthInChars() {
        return defaultColWidth == null ? 8 : defaultColWidth.getColWidth();
    }

    /** A column's width in 1/256 of a character. */
    public int getColumnWidth(int column) {
        ColumnInfoRecord ci = columnInfoBlock == null ? null : columnInfoBlock.findColumnInfo(column);
        if (ci != null) {
            return ci.getColumnWidth();
        }
        return 256 * defaultColumnWidthInChars();
    }

    public void setCellSpan(int column, int width) {
        if (columnInfoBlock == null) {
            columnInfoBlock = new ColumnInfoBlock();
            records.add(records.indexOf(dimensions), columnInfoBlock);
        }
        columnInfoBlock.setColumnWidth(column, width);
    }

    /** The cell format index a column gives to new cells; 15 is the default one. */
    public short getColumnXfIndex(short column) {
        ColumnInfoRecord ci = columnInfoBlock == null ? null : columnInfoBlock.findColumnInfo(column);
        return ci != null ? (short) ci.getXFIndex() : (short) 0xF;
    }

    public short getSpan(short column) {
        return getColumnXfIndex(column);
    }

    /** The default column width in characters. */
    public void setColumnWidth(int width) {
        if (defaultColWidth == null) {
            defaultColWidth = new DefaultColWidthRecord();
        }
        defaultColWidth.setColWidth((short) width);
    }

    // ---- rows' default height

    /** The default row height in twips. */
    public short getFlags() {
        return defaultRowHeight == null ? (short) 0xff : defaultRowHeight.getRowHeight();
    }

    public void setFlag(short height) {
        if (defaultRowHeight == null) {
            defaultRowHeight = new DefaultRowHeightRecord();
        }
        defaultRowHeight.setRowHeight(height);
    }

    // ---- window

    /** The first visible row. */
    public short getSize() {
        return window2 == null ? 0 : window2.getTopRow();
    }

    /** The first visible column. */
    public short getStyle() {
        return window2 == null ? 0 : window2.getLeftCol();
    }

    // ---- merged regions

    public int getNumCells() {
        return mergedRegions == null ? 0 : mergedRegions.getRegionCount();
    }

    public CellRange getColumnInfo(int index) {
        return mergedRegions.getRegion(index);
    }

    // ---- drawings

    /**
     * The sheet's drawing records as one aggregate; null when it has none. The aggregate replaces
     * them in the record list.
     */
    public DrawingAggregate aggregateDrawingRecords(DrawingManager2 drawingManager, boolean createIfMissing) {
        int loc = findFirstDrawingRecord(0);
        if (loc == -1) {
            return null;
        }
        DrawingAggregate aggregate = DrawingAggregate.createAggregate(records, loc, drawingManager);
        replaceWithAggregate(loc, aggregate);
        return aggregate;
    }

    /** One aggregate per chart in the sheet's drawing records. */
    public ArrayList aggregateChartRecords(DrawingManager2 drawingManager, boolean createIfMissing) {
        ArrayList result = new ArrayList();
        // The first drawing records may already stand as the pictures' aggregate: its charts come first.
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i) instanceof DrawingAggregate && ((DrawingAggregate) records.get(i)).isChart()) {
                result.add(records.get(i));
            }
        }
        int loc = findFirstDrawingRecord(0);
        while (loc != -1) {
            DrawingAggregate aggregate = DrawingAggregate.createAggregate(records, loc, drawingManager);
            if (aggregate.isChart()) {
                result.add(aggregate);
            }
            loc = findFirstDrawingRecord(loc + Math.max(1, aggregate.getRecordsRead())); // an empty DRAWING record makes none
        }
        return result;
    }

    private int findFirstDrawingRecord(int from) {
        for (int i = from; i < records.size(); i++) {
            Object r = records.get(i);
            if (r instanceof Record && ((Record) r).getSid() == DrawingRecord.sid) {
                return i;
            }
        }
        return -1;
    }

    private void replaceWithAggregate(int loc, DrawingAggregate aggregate) {
        int count = aggregate.getRecordsRead();
        for (int i = 0; i < count; i++) {
            records.remove(loc);
        }
        records.add(loc, aggregate);
    }

    public List getRecords() {
        return records;
    }

    /** Every record of the sheet, blocks opened up, in file order. */
    public void visitRecords(RecordHandler rv) {
        for (int i = 0; i < records.size(); i++) {
            RecordBase r = (RecordBase) records.get(i);
            if (r instanceof SerializableRecord) {
                ((SerializableRecord) r).serializeFields(rv);
            } else {
                rv.handleRecord((Record) r);
            }
        }
    }
}
