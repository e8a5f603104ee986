/*
 * Computes the AVERAGE aggregate of the collected numeric values with MathX.average, after
 * rejecting an empty input.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.EvaluationException;
import org.apache.poi.hssf.record.formula.functions.AggregateFunction;
import org.apache.poi.hssf.record.formula.functions.MathX;

/**
 * Implementation for Excel Function AVERAGE
 *
 */
public final class AverageFunction extends AggregateFunction
{
    @Override
    protected double evaluate(double[] values) throws EvaluationException {

        // An empty array has nothing to divide by, so it fails with the #DIV/0! error and never
        // reaches the average.
        if(values.length < 1){
            throw new EvaluationException(ErrorEval.DIV_ZERO);
        }
        return MathX.average(values);
    }
}
