/*
 * Click listener that dismisses the owner's dialog on any click; the dialog interface and button
 * index passed in are ignored.
 */
package unnamed;

import android.content.DialogInterface;

class CancelButtonListener implements DialogInterface.OnClickListener {
    final NumberFormatDialog owner;

    CancelButtonListener(NumberFormatDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.dialog.dismiss();
    }
}
