package unnamed;

/**
 * A scatter chart group, drawn by ScatterChartRenderer: its points joined by straight or smooth lines.
 */
public interface ScatterChartGroup extends DocumentState {
    boolean isSmooth();
}
