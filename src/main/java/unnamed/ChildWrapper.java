package unnamed;

/**
 * Adds no behaviour; chart and table go to ChartData.
 */
public class ChildWrapper extends ChartData implements ChildContract {
    public ChildWrapper(ChartData chart, TableData table) {
        super(chart, table);
    }
}
