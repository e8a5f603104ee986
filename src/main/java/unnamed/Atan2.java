/*
 * Two-argument spreadsheet arctangent: evaluate receives x then y and returns Math.atan2(y, x),
 * the angle in radians of the point (x, y).
 */
package unnamed;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.EvaluationException;
import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class Atan2 extends NumericFunction.TwoArg {

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected double evaluate(double x, double y) throws EvaluationException {
        // Both zero has no defined angle, so the DIV_ZERO error is raised instead of Math.atan2's
        // 0.
        if ((x == 0) && (y == 0)) {
            throw new EvaluationException(ErrorEval.DIV_ZERO);
        }
        return Math.atan2(y, x);
    }

}
