/*
 * A dialog click listener that only closes the dialog; onClick does not use the SaveAsDialog it
 * holds.
 */
package unnamed;

import android.content.DialogInterface;

class SaveAsReplaceCancelListener implements DialogInterface.OnClickListener {

    final SaveAsDialog owner;

    SaveAsReplaceCancelListener(SaveAsDialog owner) {
        this.owner = owner;
    }

    /**
     * Dismisses the dialog whichever button was clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
