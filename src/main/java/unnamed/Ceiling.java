/*
 * Two-argument numeric function whose result is MathX.ceiling(a0, a1); zero and sign cases are
 * left to MathX.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.MathX;
import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class Ceiling extends NumericFunction.TwoArg {

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected double evaluate(double a0, double a1) {
        return MathX.ceiling(a0, a1);
    }

}
