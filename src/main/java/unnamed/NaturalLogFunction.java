/*
 * Natural logarithm of the argument: zero gives negative infinity and a negative value gives NaN.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class NaturalLogFunction extends NumericFunction.OneArg
{
	/**
	 * @see org.apache.poi.hssf.record.formula.functions.NumericFunction.OneArg#evaluate(double)
	 */
	@Override
	protected double evaluate(double d)
	{
		return Math.log(d);
	}
}
