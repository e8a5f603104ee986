/*
 * One-argument numeric function returning MathX.sinh of its argument, with no checks of its own.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.MathX;
import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class Sinh extends NumericFunction.OneArg {

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected double evaluate(double a0) {
        return MathX.sinh(a0);
    }

}
