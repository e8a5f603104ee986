/*
 * Converts an angle in degrees to radians, so 180 gives pi and 90 gives pi/2.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class RadiansFunction extends NumericFunction.OneArg {
	/**
	 * @see org.apache.poi.hssf.record.formula.functions.NumericFunction.OneArg#evaluate(double)
	 */
	@Override
	protected double evaluate(double d) {
		return Math.toRadians(d);
	}
}
