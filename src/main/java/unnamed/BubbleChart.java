package unnamed;

/**
 * A scatter or bubble chart (SCATTER record) of an .xls sheet, drawn by ScatterChartRenderer; its
 * points are joined by a smooth line when the series format asks for one.
 */
public class BubbleChart extends XlsChartModel implements ScatterChartGroup {
    public BubbleChart(XlsChartModel chart, TableData table) {
        super(chart, table);
    }

    @Override
    public boolean isSmooth() {
        return serFormat != null && (serFormat.getOptions() & 1) != 0;
    }
}
