package unnamed;

import org.apache.poi.hssf.record.LegendRecord;
import org.apache.poi.hssf.record.LineFormatRecord;

/**
 * An .xls chart's legend: its LEGEND record, the line format that follows it, and its chart.
 * The record gives the legend's size in 1/4000 of the chart's.
 */
public class ChartLegend implements Bordered {

    private final LegendRecord record;
    private final LineFormatRecord line;
    private final XlsChartModel chart;

    public ChartLegend(LegendRecord record, LineFormatRecord line, XlsChartModel chart) {
        this.record = record;
        this.line = line;
        this.chart = chart;
    }

    /** A border shows unless there is no line format or its pattern is "none" (5). */
    @Override
    public boolean hasBorder() {
        return line != null && line.getLinePattern() != 5;
    }

    @Override
    public float getHeight() {
        return chart.getHeight() * record.getYSize() / 4000f;
    }
}
