package unnamed;

/**
 * A filled radar chart of an .xlsx sheet.
 */
public class ChartTypeTen extends ChartBase {
    public ChartTypeTen(ChartBase chart, WorksheetModel sheet) {
        super(chart, sheet);
    }
}
