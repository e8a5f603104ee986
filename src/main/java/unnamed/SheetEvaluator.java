package unnamed;

import org.apache.poi.hssf.record.formula.eval.ValueEval;

/**
 * One sheet as formulas see it: its name and the evaluated value of each cell.
 */
public interface SheetEvaluator {
    String getSheetName();

    ValueEval getCellValue(int row, int column);
}
