/*
 * Spreadsheet numeric function giving the factorial of its argument after truncating it toward
 * zero, so 3.9 is treated as 3 and yields 6.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.MathX;
import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class FactorialFunction extends NumericFunction.OneArg
{
	/**
	 * @see org.apache.poi.hssf.record.formula.functions.NumericFunction.OneArg#evaluate(double)
	 */
	@Override
	protected double evaluate(double d)
	{
		return MathX.factorial((int) d);
	}
}
