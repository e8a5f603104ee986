/*
 * Wraps one activity's single-button alert dialog. create only stores the activity, message and
 * callback, and the dialog is built on the first show unless configure ran before. The OK button's
 * listener gets both this owner and the callback.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A message dialog with one button; closing it runs the callback.
 */
public class DialogOwner {

    private final Activity activity;
    private final String message;
    private final DialogCallback callback;
    private AlertDialog dialog;

    private DialogOwner(Activity activity, String message, DialogCallback callback) {
        this.activity = activity;
        this.message = message;
        this.callback = callback;
    }

    public static DialogOwner create(Activity activity, String message, DialogCallback callback) {
        return new DialogOwner(activity, message, callback);
    }

    /** Builds the dialog; it closes only through its button. */
    public void configure() {
        dialog = new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new CancelClickListener(this, callback)).create();
    }

    public void show() {
        if (dialog == null) {
            configure();
        }
        dialog.show();
    }

    /**
     * Null until configure or show has run.
     */
    public AlertDialog getDialog() {
        return dialog;
    }
}
