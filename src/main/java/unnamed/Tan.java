/*
 * Tangent of an angle in radians through Math.tan; NaN or infinite input yields NaN.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class Tan extends NumericFunction.OneArg {

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected double evaluate(double arg) {
        return Math.tan(arg);
    }

}
