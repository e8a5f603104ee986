package unnamed;

import java.util.Iterator;

import org.apache.poi.hssf.record.CellValueRecordInterface;
import org.apache.poi.hssf.record.RowRecord;

/**
 * A row of an .xls sheet: its ROW record and its cells by column.
 */
public final class SheetRow implements ColumnSource {

    PoiCell[] cells = new PoiCell[5];
    private final RowRecord row;
    private final Workbook book;
    private final SheetImpl sheet;

    /** A new row; SheetImpl adds its record to the sheet. */
    SheetRow(Workbook book, SheetImpl sheet, int rowNum) {
        this(book, sheet, new RowRecord(rowNum));
    }

    SheetRow(Workbook book, SheetImpl sheet, RowRecord record) {
        this.book = book;
        this.sheet = sheet;
        this.row = record;
    }

    public int getRowNumber() {
        return row.getRowNumber();
    }

    public RowRecord getRowRecord() {
        return row;
    }

    /** Adds the cell for an existing value record. */
    PoiCell createCellFromRecord(CellValueRecordInterface cell) {
        PoiCell hcell = new PoiCell(book, sheet, cell);
        addCell(hcell);
        return hcell;
    }

    private void addCell(PoiCell cell) {
        int column = cell.getColumn();
        if (column >= cells.length) {
            PoiCell[] grown = new PoiCell[Math.max(column + 1, cells.length * 2)];
            System.arraycopy(cells, 0, grown, 0, cells.length);
            cells = grown;
        }
        cells[column] = cell;
        if (isOnlyCell(column) || column < row.getFirstCol()) {
            row.setFirstCol((short) column);
        }
        if (isOnlyCell(column) || column >= row.getLastCol()) {
            row.setLastCol((short) (column + 1));
        }
    }

    private boolean isOnlyCell(int column) {
        for (int i = 0; i < cells.length; i++) {
            if (i != column && cells[i] != null) {
                return false;
            }
        }
        return true;
    }

    /** The row height in twips. */
    public void setFlags(short height) {
        row.setHeight(height);
    }

    /** Marks the height as set by hand rather than from the font. */
    public void setEnabled(boolean customHeight) {
        row.setBadFontHeight(customHeight);
    }

    /** Sets a height chosen by hand. */
    @Override
    public void setColumn(short height) {
        row.setBadFontHeight(true);
        row.setHeight(height);
    }

    /** One past the last column that has a cell. */
    @Override
    public short getColumn() {
        return row.getLastCol();
    }

    @Override
    public void setRow(short height) {
        row.setHeight(height);
    }

    /** The cell at a column, made blank when there is none. */
    @Override
    public Cell getCell(int colId) {
        PoiCell cell = (PoiCell) getCellOrNull(colId);
        if (cell == null) {
            cell = new PoiCell(book, sheet, getRowNumber(), (short) colId, 3);
            addCell(cell);
            sheet.getSheetModel().replaceValueRecord(cell.getRecord());
        }
        return cell;
    }

    /** The row height in twips; the sheet's default where the row has the "default" flag. */
    @Override
    public short getRow() {
        short height = row.getHeight();
        if ((height & 0x8000) != 0) {
            return sheet.getDefaultRowHeight();
        }
        return height;
    }

    @Override
    public Cell getCellOrNull(int colId) {
        if (colId < 0 || colId >= cells.length) {
            return null;
        }
        return cells[colId];
    }

    /** Whether the height was set by hand. */
    @Override
    public boolean isEmpty() {
        return row.getBadFontHeight();
    }

    /** The sheet's default row height. */
    @Override
    public short getSpan() {
        return sheet.getDefaultRowHeight();
    }

    /** The row's own format, or null when it has none. */
    @Override
    public CellFormatSource getStyle() {
        if (!row.getFormatted()) {
            return null;
        }
        short xf = row.getXFIndex();
        return new CellStyleWrapper(xf, book.getWorkbookModel().getExtendedFormat(xf), book);
    }

    public Iterator cellIterator() {
        return new SparseListIterator(this);
    }
}
