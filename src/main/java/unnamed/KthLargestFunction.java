/*
 * Evaluates KTH_LARGEST by taking the last collected value as k and the rest as data, then asking
 * StatsLib.kthLargest for the result.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.EvaluationException;
import org.apache.poi.hssf.record.formula.functions.AggregateFunction;
import org.apache.poi.hssf.record.formula.functions.StatsLib;

/**
 * Implementation for Excel KTH_LARGEST() function.<p/>
 * <p/>
 * <b>Syntax</b>: <br/>
 * <b>KTH_LARGEST</b>(<b>array</b>, <b>k</b>) <br/>
 *
 *
 */
public final class KthLargestFunction extends AggregateFunction
{

    @Override
    protected double evaluate(double[] values)throws EvaluationException {

        // At least one data value and k are needed, so fewer than two values give #NUM!.
        if(values.length < 2) {
            throw new EvaluationException(ErrorEval.NUM_ERROR);
        }
        double[] elementArray = new double[values.length - 1];
        // The cast drops any fraction, so the values {5, 1, 9, 2.7} give data {5, 1, 9} and k = 2.
        int k = (int)values[values.length - 1];
        System.arraycopy(values, 0, elementArray, 0, elementArray.length);
        return StatsLib.kthLargest(elementArray, k);
    }
}
