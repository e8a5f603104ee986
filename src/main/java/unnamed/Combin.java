package unnamed;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.EvaluationException;
import org.apache.poi.hssf.record.formula.functions.MathX;
import org.apache.poi.hssf.record.formula.functions.NumericFunction;

/**
 * Returns the number of combinations for a given number of items.
 * Decimal arguments are truncated to integers.
 */
public final class Combin extends NumericFunction.TwoArg {

// ------------------------------ FIELDS ------------------------------

    private static final double MAX_VALUE = Integer.MAX_VALUE;

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected double evaluate(double a0, double a1) throws EvaluationException {
        // Only the upper bound is checked here, because the int cast below would clamp larger
        // values to Integer.MAX_VALUE. Negative input and k greater than n are left to
        // MathX.nChooseK.
        if (a0 > MAX_VALUE || a1 > MAX_VALUE)
            throw new EvaluationException(ErrorEval.NUM_ERROR);
        // The casts truncate toward zero, so COMBIN(5.9, 2.7) is computed as 5 choose 2 = 10.
        return MathX.nChooseK((int) a0, (int) a1);
    }

}
