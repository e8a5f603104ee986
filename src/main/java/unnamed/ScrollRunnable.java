package unnamed;

/**
 * Scrolls the sheet by one fling step on the UI thread.
 */
class ScrollRunnable implements Runnable {

    private final SheetEditorController controller;
    private final int dx;
    private final int dy;

    ScrollRunnable(SheetEditorController controller, int dx, int dy) {
        this.controller = controller;
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public void run() {
        controller.getSheetView().scrollBy(dx, dy);
    }
}
