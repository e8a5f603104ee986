package unnamed;

/**
 * A chart's drawing size in pixels, before the render scale.
 */
public class ChartSize {
    private final int width;
    private final int height;

    public ChartSize(DocumentState chart) {
        this.width = chart.getChartWidth();
        this.height = chart.getChartHeight();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
