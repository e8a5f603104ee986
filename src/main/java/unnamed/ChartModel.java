package unnamed;

/**
 * A bar chart group that BarChartRenderer draws; the other bar groups are only LineSeries.
 */
public interface ChartModel extends LineSeries {
}
