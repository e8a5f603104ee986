package unnamed;

import org.apache.poi.hssf.record.formula.functions.AggregateFunction;
import org.apache.poi.hssf.record.formula.functions.MathX;

/**
 * Implementation for Excel Function PRODUCT
 * <p/>
 * Returns the product of all numbers given as arguments.
 *
 */
public final class ProductFunction extends AggregateFunction
{
    @Override
    protected double evaluate(double[] values) {
        return MathX.product(values);
    }
}
