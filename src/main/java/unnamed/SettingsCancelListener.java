/*
 * On any click, dismisses the dialog held by the owning SettingsDialog without committing its
 * settings, ignoring which dialog and button were clicked.
 */
package unnamed;

import android.content.DialogInterface;

class SettingsCancelListener implements DialogInterface.OnClickListener {
    final SettingsDialog owner;

    SettingsCancelListener(SettingsDialog dialog) {
        super();
        owner = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dialog.dismiss();
    }
}
