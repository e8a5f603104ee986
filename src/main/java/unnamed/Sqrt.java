/*
 * Square root through Math.sqrt; a negative input yields NaN.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class Sqrt extends NumericFunction.OneArg {

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected double evaluate(double a0) {
        return Math.sqrt(a0);
    }

}
