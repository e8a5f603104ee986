package unnamed;

import com.qo.android.quicksheet.Quicksheet;

/**
 * Runs the primary menu action for the sheet index fixed at construction.
 */
public class DeferredSheetTask implements Runnable {

    final Quicksheet sheet;

    final int sheetIndex;

    public DeferredSheetTask(final Quicksheet activity, int sheetIndex) {
        this.sheet = activity;
        this.sheetIndex = sheetIndex;
    }

    @Override
    public void run() {
        final PrimaryMenuAction action = new PrimaryMenuAction(sheet, sheetIndex);
        action.show();
    }
}
