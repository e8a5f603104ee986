package unnamed;

/**
 * Marks a line chart group (RenderableElement), which LineChartRenderer2 draws as polylines.
 */
public interface DocumentItem {
}
