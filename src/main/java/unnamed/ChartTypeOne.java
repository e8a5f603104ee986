package unnamed;

/**
 * A line chart of an .xlsx sheet; its grouping tells stacked and percent-stacked lines.
 */
public class ChartTypeOne extends ChartBase implements RenderableElement {
    public ChartTypeOne(ChartBase chart, WorksheetModel sheet) {
        super(chart, sheet);
    }

    @Override
    public boolean canUndo() {
        return "stacked".equals(grouping) || "percentStacked".equals(grouping);
    }

    @Override
    public boolean canRedo() {
        return "percentStacked".equals(grouping);
    }
}
