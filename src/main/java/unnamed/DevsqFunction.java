/*
 * Computes the DEVSQ aggregate by passing the collected numeric values straight to StatsLib.devsq,
 * with no checks of its own.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.AggregateFunction;
import org.apache.poi.hssf.record.formula.functions.StatsLib;

/**
 * Implementation for Excel DEVSQ() function.
 *
 */
public final class DevsqFunction extends AggregateFunction
{

    @Override
    protected double evaluate(double[] values) {
        return StatsLib.devsq(values);
    }
}
