package unnamed;

/**
 * A doughnut chart (PIE record with a hole), which XlsChartFactory builds for chart type 7 of an .xls sheet. UNFINISHED: no chart renderer takes this kind yet, so it draws as an
 * empty chart area.
 */
public class RadarChart extends XlsChartModel {

    public RadarChart(XlsChartModel chart, TableData table) {
        super(chart, table);
    }
}
