/*
 * Exposes the settings of a chart's BarRecord through the LineSeries interface. Overlap and gap
 * width come from the bar and category spacing, and canUndo and canRedo report the stacked and
 * percentage flags. Each getter needs typeRecord to be a BarRecord.
 */
package unnamed;

import org.apache.poi.hssf.record.BarRecord;

public class BarFormat extends XlsChartModel implements LineSeries
{
    public BarFormat(XlsChartModel parent, TableData table)
    {
        super(parent, table);
    }

    @Override
    public short getOverlap()
    {
        return ((BarRecord)typeRecord).getBarSpace();
    }

    @Override
    public short getGapWidth()
    {
        return ((BarRecord)typeRecord).getCategorySpace();
    }

    @Override
    public boolean canUndo()
    {
        return ((BarRecord)typeRecord).isStacked();
    }

    @Override
    public boolean canRedo()
    {
        return ((BarRecord)typeRecord).isDisplayAsPercentage();
    }
}
