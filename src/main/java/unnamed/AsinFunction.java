/*
 * One-argument numeric function that returns the arc sine of its input, in radians.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class AsinFunction extends NumericFunction.OneArg {

    @Override
    protected double evaluate(double d0) {
        return Math.asin(d0);
    }
}
