package unnamed;

/**
 * A pie chart (PIE record with no hole) of an .xls sheet.
 */
public class PieChart extends ChartModel2 {

    public PieChart(ChartModel2 chart, TableData table) {
        super(chart, table);
    }
}
