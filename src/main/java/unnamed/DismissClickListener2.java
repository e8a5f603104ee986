package unnamed;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    final SettingsDialog owner;

    DismissClickListener2(SettingsDialog dialog) {
        super();
        owner = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the owner's dialog, not the interface passed in.
        owner.dialog.dismiss();
    }
}
