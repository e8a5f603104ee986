package unnamed;

import org.apache.poi.hssf.record.formula.functions.MultiOperandNumericFunction;
import org.apache.poi.hssf.record.formula.functions.MathX;

/**
 * SUM calculates the sum of all the arguments; an empty argument list sums to zero.
 */
public final class SumFunction extends MultiOperandNumericFunction
{

    /**
     * subFunction is only passed on to AggregateFunction.
     */
    public SumFunction(boolean subFunction)
    {
        super(subFunction, false);
    }

    @Override
    protected double evaluate(double values[])
    {
        if(values.length == 0)
            return 0;
        else
            return MathX.sum(values);
    }
}
