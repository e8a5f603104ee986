/*
 * Evaluates MAX over the collected numbers with MathX.max; an empty input gives 0 rather than an
 * error.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.AggregateFunction;
import org.apache.poi.hssf.record.formula.functions.MathX;

/**
 * Implementation for the MAX() Excel function.
 *
 */
public final class MaxFunction extends AggregateFunction
{
    @Override
    protected double evaluate(double[] values) {
        if (values.length > 0) {
            return MathX.max(values);
        }
        return 0;
    }
}
