/*
 * Two-argument spreadsheet function that handles a zero second argument itself and otherwise
 * delegates to MathX.floor(a0, a1).
 */
package unnamed;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.EvaluationException;
import org.apache.poi.hssf.record.formula.functions.MathX;
import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class Floor extends NumericFunction.TwoArg {

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected double evaluate(double a0, double a1) throws EvaluationException {
        // A zero step is allowed only with a zero value: FLOOR(0, 0) gives 0, while FLOOR(5, 0)
        // raises DIV_ZERO.
        if (a1 == 0.0) {
            if (a0 != 0.0) {
                throw new EvaluationException(ErrorEval.DIV_ZERO);
            }
            return 0.0;
        }
        return MathX.floor(a0, a1);
    }

}
