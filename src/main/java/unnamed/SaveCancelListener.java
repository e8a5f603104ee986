package unnamed;

import android.content.DialogInterface;

import com.qo.android.quickcommon.OfficeActivity;

/**
 * Cancelling a save's progress dialog interrupts the save thread, if one was given, lowers the
 * activity's saving flag and closes the save dialog.
 */
public class SaveCancelListener implements DialogInterface.OnCancelListener {

    private final OfficeActivity activity;
    private final SaveDialog saveDialog;
    private final Thread thread;

    public SaveCancelListener(OfficeActivity activity) {
        this.activity = activity;
        this.saveDialog = null;
        this.thread = null;
    }

    public SaveCancelListener(SaveDialog saveDialog, Thread thread) {
        this.activity = null;
        this.saveDialog = saveDialog;
        this.thread = thread;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (thread != null) {
            thread.interrupt();
        }
        if (activity != null) {
            OfficeActivity.setSavingFlag(activity, false);
        }
        if (saveDialog != null) {
            saveDialog.dismiss();
        }
    }
}
