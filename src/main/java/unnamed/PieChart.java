package unnamed;

/**
 * A pie chart (PIE record with no hole) of an .xls sheet. UNFINISHED: no chart renderer takes this kind yet, so it draws as an
 * empty chart area.
 */
public class PieChart extends ChartModel2 {

    public PieChart(ChartModel2 chart, TableData table) {
        super(chart, table);
    }
}
