package unnamed;

/**
 * Shows the sheet just loaded on the UI thread: its active cell, which the sheet keeps as its
 * own, is scrolled into view.
 */
class ShowSheetRunnable implements Runnable {

    private final SheetEditorController controller;

    ShowSheetRunnable(SheetEditorController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.getSheetView().scrollToActive();
        controller.refresh();
    }
}
