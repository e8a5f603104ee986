package unnamed;

/**
 * Marks a line chart group (RenderableElement), which LineChartRenderer draws as polylines.
 */
public interface DocumentItem {
}
