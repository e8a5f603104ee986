package unnamed;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.EvaluationException;
import org.apache.poi.hssf.record.formula.functions.AggregateFunction;
import org.apache.poi.hssf.record.formula.functions.StatsLib;

public final class PopulationStdDevFunction extends AggregateFunction {

    @Override
    protected double evaluate(final double[] values) throws EvaluationException {
        // An empty list gives the #DIV/0! error and never reaches the deviation sum.
        if (values.length < 1) {
            throw new EvaluationException(ErrorEval.DIV_ZERO);
        }
        return Math.sqrt(StatsLib.devsq(values) / values.length);
    }
}
