/*
 * One-argument numeric function that returns the inverse hyperbolic sine of its input by
 * delegating to MathX.asinh.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.MathX;
import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class AsinhFunction extends NumericFunction.OneArg {

    @Override
    protected double evaluate(double d0) {
        return MathX.asinh(d0);
    }
}
