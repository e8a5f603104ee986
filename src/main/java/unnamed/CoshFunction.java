/*
 * One-argument numeric function that returns the hyperbolic cosine of its input by delegating to
 * MathX.cosh.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.MathX;
import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class CoshFunction extends NumericFunction.OneArg {

    @Override
    protected double evaluate(double d0) {
        return MathX.cosh(d0);
    }
}
