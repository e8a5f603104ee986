/*
 * One-argument numeric function that returns the inverse hyperbolic tangent of its input by
 * delegating to MathX.atanh.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.MathX;
import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class AtanhFunction extends NumericFunction.OneArg {

    @Override
    protected double evaluate(double d0) {
        return MathX.atanh(d0);
    }
}
