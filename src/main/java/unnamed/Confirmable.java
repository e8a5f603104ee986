package unnamed;

/**
 * Marks the chart kind that ChartFactory builds for chart type 7 (a doughnut chart).
 */
public interface Confirmable {
}
