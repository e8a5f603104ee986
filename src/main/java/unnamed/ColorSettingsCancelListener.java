/*
 * Closes the colour settings dialog on any click, whichever button or index the click reports.
 */
package unnamed;

import android.content.DialogInterface;

class ColorSettingsCancelListener implements DialogInterface.OnClickListener {

    final ColorSettingsDialog owner;

    ColorSettingsCancelListener(ColorSettingsDialog paramDialog) {
        this.owner = paramDialog;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        owner.dialog.dismiss();
    }
}
