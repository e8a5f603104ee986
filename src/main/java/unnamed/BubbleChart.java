package unnamed;

/**
 * A scatter or bubble chart (SCATTER record) of an .xls sheet, drawn by LineChartRenderer; its
 * points are joined by a smooth line when the series format asks for one.
 */
public class BubbleChart extends ChartModel2 implements PieSeries {
    public BubbleChart(ChartModel2 chart, TableData table) {
        super(chart, table);
    }

    @Override
    public boolean isSmooth() {
        return serFormat != null && (serFormat.getOptions() & 1) != 0;
    }
}
