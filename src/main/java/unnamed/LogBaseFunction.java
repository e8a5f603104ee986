/*
 * Base-10 logarithm by change of base: 100 gives 2, zero gives negative infinity, negatives give
 * NaN.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class LogBaseFunction extends NumericFunction.OneArg
{
	/**
	 * @see org.apache.poi.hssf.record.formula.functions.NumericFunction.OneArg#evaluate(double)
	 */
	@Override
	protected double evaluate(double d)
	{
		return Math.log(d) / Math.log(10.0);
	}
}
