/*
 * Spreadsheet numeric function returning e raised to its argument, so 0 gives 1.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class ExpFunction extends NumericFunction.OneArg
{
	/**
	 * @see org.apache.poi.hssf.record.formula.functions.NumericFunction.OneArg#evaluate(double)
	 */
	@Override
	protected double evaluate(double d)
	{
		return Math.pow(Math.E, d);
	}
}
