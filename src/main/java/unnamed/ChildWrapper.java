package unnamed;

/**
 * Adds no behaviour; chart and table go to XlsChartModel.
 */
public class ChildWrapper extends XlsChartModel implements ChildContract {
    public ChildWrapper(XlsChartModel chart, TableData table) {
        super(chart, table);
    }
}
