package unnamed;

/**
 * Marks the chart kind that ChartFactory2 builds for chart type 9 (a radar chart).
 */
public interface ChildContract {
}
