/*
 * Reports stacking from the grouping value: "stacked" and "percentStacked" both count as stacked,
 * and only "percentStacked" displays as percentages.
 */
package unnamed;

public class StackedChart extends ChartBase implements AreaSeriesOptions {

    public StackedChart(ChartBase base, WorksheetModel sheet) {
        super(base, sheet);
    }

    @Override
    public boolean isStacked() {
        return (grouping != null && ("stacked".equals(grouping) || "percentStacked".equals(grouping)));
    }

    @Override
    public boolean isDisplayAsPercentage() {
        return (grouping != null && "percentStacked".equals(grouping));
    }

}
