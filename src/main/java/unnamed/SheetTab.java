package unnamed;

/**
 * A sheet of the choose-sheet list: its name, whether it is a chart sheet (which the grid cannot
 * show), and the first visible row and column it had when the user left it.
 */
public class SheetTab {

    private final String name;
    private final boolean chartSheet;
    private int topRow;
    private int leftColumn;

    public SheetTab(String name, boolean chartSheet) {
        this.name = name;
        this.chartSheet = chartSheet;
    }

    public String getName() {
        return name;
    }

    public boolean isChartSheet() {
        return chartSheet;
    }

    public int getTopRow() {
        return topRow;
    }

    public void setTopRow(int topRow) {
        this.topRow = topRow;
    }

    public int getLeftColumn() {
        return leftColumn;
    }

    public void setLeftColumn(int leftColumn) {
        this.leftColumn = leftColumn;
    }

    /** The first visible row (-1: not known yet). */
    public void setBoundsRight(int row) {
        setTopRow(row);
    }

    /** The first visible column (-1: not known yet). */
    public void setBoundsLeft(int column) {
        setLeftColumn(column);
    }

    @Override
    public String toString() {
        return name;
    }
}
