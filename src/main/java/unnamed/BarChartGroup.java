/*
 * Bar chart group model that returns the inherited overlap and gap width as shorts and derives two
 * flags from the grouping string.
 */
package unnamed;

public class BarChartGroup extends ChartBase implements ChartModel {
    public BarChartGroup(ChartBase chartModel, WorksheetModel worksheetModel) {
        super(chartModel, worksheetModel);
    }

    @Override
    public short getOverlap() {
        return (short) overlap;
    }

    @Override
    public short getGapWidth() {
        return (short) gapWidth;
    }

    @Override
    public boolean canUndo() {
        // Returns true for "stacked" or "percentStacked"; null or any other grouping gives false.
        return grouping != null && ("stacked".equals(grouping) || "percentStacked".equals(grouping));
    }

    @Override
    public boolean canRedo() {
        // Only "percentStacked" qualifies, so this is true only where canUndo is also true.
        return grouping != null && "percentStacked".equals(grouping);
    }
}
