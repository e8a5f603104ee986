package unnamed;

/**
 * Selects the cell that a search matched, on the UI thread, and ends the search bar's progress.
 */
class ScrollRunnable implements Runnable {

    private final SheetEditorController controller;
    private final int row;
    private final int column;

    ScrollRunnable(SheetEditorController controller, int row, int column) {
        this.controller = controller;
        this.row = row;
        this.column = column;
    }

    @Override
    public void run() {
        controller.selectCell(row, column);
        PopupController searchBar = controller.getListener();
        if (searchBar != null) {
            searchBar.reset();
            searchBar.prepare();
        }
    }
}
