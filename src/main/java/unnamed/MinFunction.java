/*
 * Evaluates MIN over the collected numbers with MathX.min; an empty input gives 0 rather than an
 * error.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.AggregateFunction;
import org.apache.poi.hssf.record.formula.functions.MathX;

/**
 * Implementation for the MIN() Excel function.
 *
 */
public final class MinFunction extends AggregateFunction
{
    @Override
    protected double evaluate(double[] values) {
        if (values.length > 0) {
            return MathX.min(values);
        }
        return 0;
    }
}
