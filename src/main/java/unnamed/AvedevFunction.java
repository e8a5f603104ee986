/*
 * Computes the AVEDEV aggregate by passing the collected numeric values straight to
 * StatsLib.avedev, with no checks of its own.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.AggregateFunction;
import org.apache.poi.hssf.record.formula.functions.StatsLib;

/**
 * Implementation for Excel AVEDEV() function.
 *
 */
public final class AvedevFunction extends AggregateFunction
{
    @Override
    protected double evaluate(double[] values) {
        return StatsLib.avedev(values);
    }
}
