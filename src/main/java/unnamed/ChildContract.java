package unnamed;

/**
 * Marks the chart kind that XlsChartFactory builds for chart type 9 (a radar chart).
 */
public interface ChildContract {
}
