package unnamed;

/**
 * A pie chart (PIE record with no hole) of an .xls sheet.
 */
public class PieChart extends XlsChartModel {

    public PieChart(XlsChartModel chart, TableData table) {
        super(chart, table);
    }
}
