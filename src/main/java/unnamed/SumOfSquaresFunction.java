/*
 * Sums each value squared using MathX.sumsq; {1, 2, 3} gives 1 + 4 + 9 = 14.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.AggregateFunction;
import org.apache.poi.hssf.record.formula.functions.MathX;

public final class SumOfSquaresFunction extends AggregateFunction {

    @Override
    protected double evaluate(final double[] values) {
        return MathX.sumsq(values);
    }
}
