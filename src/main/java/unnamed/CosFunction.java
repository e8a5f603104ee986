/*
 * One-argument numeric function that returns the cosine of its input, taken in radians.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class CosFunction extends NumericFunction.OneArg {

	@Override
	protected double evaluate(double d0) {
        return Math.cos(d0);
    }
}
