/*
 * Spreadsheet one-argument numeric function that returns the arc cosine of its input, in radians.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class AcosFunction extends NumericFunction.OneArg
{
    @Override
    protected double evaluate(double v)
    {
        return Math.acos(v);
    }
}
