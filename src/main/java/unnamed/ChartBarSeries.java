package unnamed;

public class ChartBarSeries extends ChartBase implements LineSeries
{
    public ChartBarSeries(ChartBase parent, WorksheetModel model)
    {
        super(parent, model);
    }

    @Override
    public short getOverlap()
    {
        return (short) overlap;
    }

    @Override
    public short getGapWidth()
    {
        return (short) gapWidth;
    }

    @Override
    public boolean canUndo()
    {
        // Percent-stacked counts as stacked too, so canUndo is true for both groupings; a null
        // grouping is neither.
        return (grouping != null) && ("stacked".equals(grouping) || "percentStacked".equals(grouping));
    }

    @Override
    public boolean canRedo()
    {
        return (grouping != null) && "percentStacked".equals(grouping);
    }
}
