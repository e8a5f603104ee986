package unnamed;

import android.content.DialogInterface;

class DismissDialogListener5 implements DialogInterface.OnClickListener {

    final ColorSettingsDialog owner;

    DismissDialogListener5(ColorSettingsDialog paramDialog) {
        this.owner = paramDialog;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        owner.dialog.dismiss();
    }
}
