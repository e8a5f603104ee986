package unnamed;

import com.qo.android.quicksheet.Quicksheet;

/**
 * Runs the primary menu action for the follow-up step fixed at construction.
 */
public class DeferredSheetTask implements Runnable {

    final Quicksheet sheet;

    final int followUpStep;

    public DeferredSheetTask(final Quicksheet activity, int followUpStep) {
        this.sheet = activity;
        this.followUpStep = followUpStep;
    }

    @Override
    public void run() {
        final PrimaryMenuAction action = new PrimaryMenuAction(sheet, followUpStep);
        action.show();
    }
}
