package unnamed;

/**
 * A pie chart of an .xlsx sheet.
 */
public class ChartTypeTwo extends ChartBase {
    public ChartTypeTwo(ChartBase chart, WorksheetModel sheet) {
        super(chart, sheet);
    }
}
