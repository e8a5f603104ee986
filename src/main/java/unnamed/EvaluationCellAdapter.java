package unnamed;

/**
 * An .xlsx cell for the evaluator. The model counts rows and columns from 1, the evaluator
 * from 0.
 */
public final class EvaluationCellAdapter extends WorkbookFormulaAdapter.CellAdapter {

    public EvaluationCellAdapter(SheetCell cell) {
        this(cell, new SheetEvaluationWrapper(cell.getSheet()));
    }

    public EvaluationCellAdapter(SheetCell cell, SheetEvaluationWrapper sheet) {
        super(cell, sheet);
    }

    SheetCell getCell() {
        return (SheetCell) cell;
    }

    @Override
    public int getRowIndex() {
        return cell.getRow() - 1;
    }

    @Override
    public int getColumnIndex() {
        return cell.getColumn() - 1;
    }
}
