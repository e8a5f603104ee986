/*
 * A formula function for POI evaluation whose evaluate ignores its arguments, workbook and cell
 * position and always returns ErrorEval.FUNCTION_NOT_IMPLEMENTED, so any formula that calls it
 * evaluates to that error.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.Eval;
import org.apache.poi.hssf.record.formula.eval.ValueEval;
import org.apache.poi.hssf.record.formula.functions.FreeRefFunction;
import org.apache.poi.ss.formula.EvaluationWorkbook;

final public class NotImplementedFunction implements FreeRefFunction {
    @Override
    public ValueEval evaluate(Eval[] args, EvaluationWorkbook workbook, int srcCellRow, int srcCellCol, int sheetIndex) {
        return ErrorEval.FUNCTION_NOT_IMPLEMENTED;
    }
}
