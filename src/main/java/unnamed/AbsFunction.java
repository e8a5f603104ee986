/*
 * Spreadsheet numeric function that returns the absolute value of its single argument.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class AbsFunction extends NumericFunction.OneArg
{

	@Override
	protected double evaluate(double v)
	{
		return Math.abs(v);
	}
}
