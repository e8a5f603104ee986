/*
 * Sample standard deviation via StatsLib.stdev, with divisor n - 1. For {1, 3}, devsq 2 divided by
 * 1 gives 2, and the square root is about 1.414.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.EvaluationException;
import org.apache.poi.hssf.record.formula.functions.AggregateFunction;
import org.apache.poi.hssf.record.formula.functions.StatsLib;

public final class SampleStdDevFunction extends AggregateFunction {

    @Override
    protected double evaluate(final double[] values) throws EvaluationException {
        // An empty list or a single value gives #DIV/0!.
        if (values.length < 2) {
            throw new EvaluationException(ErrorEval.DIV_ZERO);
        }
        return StatsLib.stdev(values);
    }
}
