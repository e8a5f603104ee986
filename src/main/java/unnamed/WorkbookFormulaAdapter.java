/*
 * Presents a Workbook to POI's formula parser, renderer and evaluator. Names and the extern-sheet
 * table come from the workbook's DrawingManager, while sheets and cells come from the Workbook and
 * its SheetImpl objects. Name, Sheet and CellAdapter are thin wrappers made on each call. The
 * Sheet and CellAdapter wrappers compare equal when they wrap the same object, so fresh wrappers
 * of one sheet or cell behave as one. References to other workbooks are not resolved: getNameXPtg
 * gives null, resolveNameXText gives "#REF!", and the two-argument getExternalSheetIndex throws.
 */
package unnamed;

import org.apache.poi.hssf.record.NameRecord;
import org.apache.poi.hssf.record.formula.NamePtg;
import org.apache.poi.hssf.record.formula.NameXPtg;
import org.apache.poi.hssf.record.formula.Ptg;
import org.apache.poi.ss.formula.EvaluationCell;
import org.apache.poi.ss.formula.EvaluationName;
import org.apache.poi.ss.formula.EvaluationSheet;
import org.apache.poi.ss.formula.EvaluationWorkbook;
import org.apache.poi.ss.formula.FormulaParsingWorkbook;
import org.apache.poi.ss.formula.FormulaRenderingWorkbook;

/**
 * An .xls workbook as POI's formula parser, renderer and evaluator see it.
 */
public final class WorkbookFormulaAdapter implements FormulaRenderingWorkbook, FormulaParsingWorkbook,
        EvaluationWorkbook {

    private final Workbook book;
    private final DrawingManager globals;

    private WorkbookFormulaAdapter(Workbook book) {
        this.book = book;
        // The globals are fetched once, so an adapter made before Workbook.saveTo keeps the
        // DrawingManager that existed then.
        this.globals = book.getWorkbookModel();
    }

    public static WorkbookFormulaAdapter create(Workbook book) {
        // A null workbook gives a null adapter rather than an exception.
        return book == null ? null : new WorkbookFormulaAdapter(book);
    }

    // ---- names

    private static final class Name implements EvaluationName {
        private final NameRecord record;
        private final int index;

        Name(NameRecord record, int index) {
            this.record = record;
            // The position in the globals' name table; createPtg builds its NamePtg from it.
            this.index = index;
        }

        @Override
        public String getNameText() {
            return record.getNameText();
        }

        @Override
        public boolean isFunctionName() {
            return record.isFunctionName();
        }

        @Override
        public boolean hasFormula() {
            return record.hasFormula();
        }

        @Override
        public Ptg[] getNameDefinition() {
            return record.getNameDefinition();
        }

        @Override
        public boolean isRange() {
            // A name counts as a range exactly when it has a formula.
            return hasFormula();
        }

        @Override
        public NamePtg createPtg() {
            return new NamePtg(index);
        }
    }

    @Override
    public EvaluationName getName(String name) {
        // Linear, case-insensitive search where the first match wins and null means none; the
        // table index goes into the Name so that createPtg refers back to the same record.
        for (int i = 0; i < globals.getNumNames(); i++) {
            NameRecord nr = globals.getNameRecord(i);
            if (name.equalsIgnoreCase(nr.getNameText())) {
                return new Name(nr, i);
            }
        }
        return null;
    }

    @Override
    public EvaluationName getName(NamePtg namePtg) {
        int index = namePtg.getIndex();
        // The ptg's index is used directly as the name-table position.
        return new Name(globals.getNameRecord(index), index);
    }

    @Override
    public String getNameText(NamePtg namePtg) {
        return globals.getNameRecord(namePtg.getIndex()).getNameText();
    }

    /** Names in other workbooks are not resolved. */
    @Override
    public NameXPtg getNameXPtg(String name) {
        return null;
    }

    @Override
    public String resolveNameXText(NameXPtg ptg) {
        return "#REF!";
    }

    // ---- sheets

    /** Only this workbook's own sheets are known; null marks one of them. */
    @Override
    public ExternalSheet getExternalSheet(int externSheetIndex) {
        return null;
    }

    @Override
    public String getSheetNameByExternSheet(int externSheetIndex) {
        return globals.getExternSheetName(externSheetIndex);
    }

    @Override
    public int getExternalSheetIndex(String sheetName) {
        // The sheet name becomes a sheet index and then an extern-sheet index; an unknown name
        // passes -1 on to checkExternSheet.
        int sheetIndex = book.getSheetIndex(sheetName);
        return globals.checkExternSheet(sheetIndex);
    }

    @Override
    public int getExternalSheetIndex(String workbookName, String sheetName) {
        throw new RuntimeException("References to other workbooks are not supported");
    }

    @Override
    public int convertFromExternSheetIndex(int externSheetIndex) {
        return globals.getSheetIndexFromExternSheetIndex(externSheetIndex);
    }

    @Override
    public String getSheetName(int sheetIndex) {
        return book.getSheetName(sheetIndex);
    }

    @Override
    public int getSheetIndex(String sheetName) {
        return book.getSheetIndex(sheetName);
    }

    @Override
    public int getSheetIndex(EvaluationSheet sheet) {
        // Only Sheet wrappers made by this adapter are accepted; any other EvaluationSheet throws
        // ClassCastException.
        return book.getSheetIndex(((Sheet) sheet).sheet);
    }

    @Override
    public EvaluationSheet getSheet(int sheetIndex) {
        // A new wrapper on each call; equals and hashCode make these wrappers interchangeable.
        return new Sheet(book.getSheetAt(sheetIndex));
    }

    @Override
    public Ptg[] getFormulaTokens(EvaluationCell cell) {
        // The cell must be a CellAdapter that wraps a PoiCell, or the casts throw.
        return ((PoiCell) ((CellAdapter) cell).cell).getFormulaTokens();
    }

    /** A cell of one of the book's sheets, as the evaluator takes it. */
    public EvaluationCell getEvaluationCell(PoiCell cell) {
        return new CellAdapter(cell, new Sheet(cell.getSheet()));
    }

    /** A sheet for the evaluator. */
    static final class Sheet implements EvaluationSheet {
        final SheetImpl sheet;

        Sheet(SheetImpl sheet) {
            this.sheet = sheet;
        }

        @Override
        public EvaluationCell getCell(int rowIndex, int columnIndex) {
            // A missing row or a missing cell both give null.
            SheetRow row = sheet.getRow(rowIndex);
            if (row == null) {
                return null;
            }
            Cell cell = row.getCellOrNull(columnIndex);
            return cell == null ? null : new CellAdapter(cell, this);
        }

        @Override
        public boolean equals(Object o) {
            // Identity of the wrapped SheetImpl decides equality; hashCode delegates to that same
            // object, so equal wrappers hash alike.
            return o instanceof Sheet && ((Sheet) o).sheet == sheet;
        }

        @Override
        public int hashCode() {
            return sheet.hashCode();
        }
    }

    /** A cell for the evaluator; equal to another adapter of the same cell. */
    static class CellAdapter implements EvaluationCell {
        final Cell cell;
        private final EvaluationSheet sheet;

        CellAdapter(Cell cell, EvaluationSheet sheet) {
            this.cell = cell;
            this.sheet = sheet;
        }

        @Override
        public EvaluationSheet getSheet() {
            return sheet;
        }

        @Override
        public int getRowIndex() {
            return cell.getRow();
        }

        @Override
        public int getColumnIndex() {
            return cell.getColumn();
        }

        @Override
        public int getCellType() {
            return cell.getCellType();
        }

        @Override
        public double getNumericCellValue() {
            return cell.getNumericValue();
        }

        @Override
        public String getStringCellValue() {
            return cell.getStringValue();
        }

        @Override
        public boolean getBooleanCellValue() {
            return cell.getBooleanValue();
        }

        @Override
        public int getErrorCellValue() {
            return cell.getErrorValue();
        }

        @Override
        public boolean equals(Object o) {
            // Identity of the wrapped cell decides equality, matching the hashCode below.
            return o instanceof CellAdapter && ((CellAdapter) o).cell == cell;
        }

        @Override
        public int hashCode() {
            return cell.hashCode();
        }
    }
}
