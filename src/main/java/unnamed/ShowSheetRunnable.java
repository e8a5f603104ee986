package unnamed;

import com.qo.android.quicksheet.Quicksheet;

/**
 * Tells the user that a search found nothing, on the UI thread, and ends the search bar's
 * progress.
 */
class ShowSheetRunnable implements Runnable {

    private final SheetEditorController controller;

    ShowSheetRunnable(SheetEditorController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Quicksheet.notifyNotFound(controller.quicksheet);
        PopupController searchBar = controller.getListener();
        if (searchBar != null) {
            searchBar.reset();
        }
    }
}
