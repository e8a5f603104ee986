package unnamed;

/**
 * A radar chart of an .xlsx sheet.
 */
public class ChartTypeNine extends ChartBase implements ChildContract {
    public ChartTypeNine(ChartBase chart, WorksheetModel sheet) {
        super(chart, sheet);
    }
}
