package unnamed;

import android.view.View;

/**
 * Shows the grid, which starts hidden until the sheet is ready, and draws it.
 */
class ShowSheetRunnable implements Runnable {

    private final SheetEditorController controller;

    ShowSheetRunnable(SheetEditorController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.getGridView().setVisibility(View.VISIBLE);
        controller.refresh();
    }
}
