/*
 * Spreadsheet numeric function that returns its single argument unchanged, so 2.5 gives 2.5.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class IdentityFunction extends NumericFunction.OneArg {
	/**
	 * @see org.apache.poi.hssf.record.formula.functions.NumericFunction.OneArg#evaluate(double)
	 */
	@Override
	protected double evaluate(double d) {
		return d;
	}
}
