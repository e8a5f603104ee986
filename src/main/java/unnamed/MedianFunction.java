/*
 * Computes the MEDIAN aggregate by passing the collected numeric values straight to
 * StatsLib.median, with no checks of its own.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.AggregateFunction;
import org.apache.poi.hssf.record.formula.functions.StatsLib;

/**
 * Implementation for Excel MEDIAN() function.
 *
 */
public final class MedianFunction extends AggregateFunction
{

    @Override
    protected double evaluate(double[] values) {
        return StatsLib.median(values);
    }
}
