/*
 * Dialog button handler that first applies the owning color-settings dialog's pending changes and
 * only then dismisses the dialog it was clicked in.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final ColorSettingsDialog owner;

    ConfirmDialogListener(ColorSettingsDialog paramDialog) {
        this.owner = paramDialog;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        owner.applyChanges();
        paramDialogInterface.dismiss();
    }
}
