package unnamed;

/**
 * A filled radar chart (RADARAREA record), which XlsChartFactory builds for chart type 10 of an .xls sheet.
 */
public class DoughnutChart extends XlsChartModel {

    public DoughnutChart(XlsChartModel chart, TableData table) {
        super(chart, table);
    }
}
