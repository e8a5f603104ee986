/*
 * One-argument numeric function that returns the arc tangent of its input, in radians.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class AtanFunction extends NumericFunction.OneArg {

    @Override
    protected double evaluate(double d0) {
        return Math.atan(d0);
    }
}
