/*
 * Spreadsheet numeric function returning the sign of its argument through MathX: -1 for negatives,
 * 0 for zero, 1 for positives.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.MathX;
import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class SignFunction extends NumericFunction.OneArg
{
	/**
	 * @see org.apache.poi.hssf.record.formula.functions.NumericFunction.OneArg#evaluate(double)
	 */
	@Override
	protected double evaluate(double d)
	{
		return MathX.sign(d);
	}
}
