/*
 * One-argument numeric function that returns the inverse hyperbolic cosine of its input by handing
 * it to MathX.acosh.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.MathX;
import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class AcoshFunction extends NumericFunction.OneArg
{
    @Override
    protected double evaluate(double v)
    {
        return MathX.acosh(v);
    }
}
