/*
 * Wraps an Android Dialog that shows a message with an OK button, built through
 * UiUtils.createHelper. The static factories decide whether a cancel listener tied to the activity
 * is attached. If building the dialog fails, the error is logged and the dialog field stays null,
 * so show, dismiss and hide then do nothing. The document-error factory also switches off the
 * activity's progress indicators before building its dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.qo.android.base.ResourceHelper;
import com.qo.logger.Log;

public class MessageDialog {
    private Dialog dialog;

    private MessageDialog(Activity activity, String str, boolean z) {
        try {
            // The OK listener receives this wrapper rather than the raw Dialog.
            this.dialog = UiUtils.createHelper(activity).setMessage(str).setPositiveButton(android.R.string.ok, new MessageDialogOkListener(this)).create();
            // Only when z is true does cancelling the dialog get a listener that also receives the
            // activity.
            if (z) {
                this.dialog.setOnCancelListener(new MessageDialogCancelListener(this, activity));
            }
        } catch (Throwable e) {
            // Any Throwable is caught here, so the factories never throw from construction and
            // leave a wrapper whose dialog is null.
            Log.error(e);
        }
    }

    public static MessageDialog createDocumentErrorDialog(Activity activity) {
        String string = activity.getString(ResourceHelper.getStringId("document_cannot_be_opened"));
        activity.setProgressBarVisibility(false);
        activity.setProgressBarIndeterminateVisibility(false);
        return new MessageDialog(activity, string, true);
    }

    public static MessageDialog createDialog(Activity activity, String str) {
        return new MessageDialog(activity, str, false);
    }

    public static MessageDialog createDialog(Activity activity, String str, boolean z) {
        return new MessageDialog(activity, str, z);
    }

    public void show() {
        if (this.dialog != null) {
            this.dialog.show();
        }
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    public void hide() {
        if (this.dialog != null) {
            this.dialog.hide();
        }
    }
}
