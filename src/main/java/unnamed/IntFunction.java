/*
 * Rounds down toward negative infinity: 2.7 gives round(2.2) = 2, and -2.3 gives round(-2.8) = -3.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class IntFunction extends NumericFunction.OneArg
{
	/**
	 * @see org.apache.poi.hssf.record.formula.functions.NumericFunction.OneArg#evaluate(double)
	 */
	@Override
	protected double evaluate(double d)
	{
		return Math.round(d - 0.5);
	}
}
