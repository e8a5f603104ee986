package unnamed;

/**
 * Adds no behaviour; chart and table go to ChartModel2.
 */
public class ChildWrapper extends ChartModel2 implements ChildContract {
    public ChildWrapper(ChartModel2 chart, TableData table) {
        super(chart, table);
    }
}
