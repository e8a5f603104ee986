package unnamed;

/**
 * A scatter or bubble chart (SCATTER record) of an .xls sheet. UNFINISHED: no chart renderer takes this kind yet, so it draws as an
 * empty chart area.
 */
public class BubbleChart extends ChartModel2 {

    public BubbleChart(ChartModel2 chart, TableData table) {
        super(chart, table);
    }
}
