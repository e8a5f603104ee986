package unnamed;

import org.apache.poi.ss.formula.EvaluationCell;
import org.apache.poi.ss.formula.EvaluationSheet;

/**
 * An .xlsx cell for the evaluator. The model counts rows and columns from 1, the evaluator
 * from 0.
 */
public final class EvaluationCellAdapter implements EvaluationCell {

    private final SheetCell cell;
    private final SheetEvaluationWrapper sheet;

    public EvaluationCellAdapter(SheetCell cell) {
        this(cell, new SheetEvaluationWrapper(cell.getSheet()));
    }

    public EvaluationCellAdapter(SheetCell cell, SheetEvaluationWrapper sheet) {
        this.cell = cell;
        this.sheet = sheet;
    }

    SheetCell getCell() {
        return cell;
    }

    @Override
    public EvaluationSheet getSheet() {
        return sheet;
    }

    @Override
    public int getRowIndex() {
        return cell.getRow() - 1;
    }

    @Override
    public int getColumnIndex() {
        return cell.getColumn() - 1;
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
        return o instanceof EvaluationCellAdapter && ((EvaluationCellAdapter) o).cell == cell;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(cell);
    }
}
