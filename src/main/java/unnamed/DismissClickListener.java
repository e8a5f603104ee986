/*
 * Closes the owning FontFormatDialog without applying anything. It dismisses the owner's dialog
 * field, not the interface passed in.
 */
package unnamed;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final FontFormatDialog owner;

    DismissClickListener(FontFormatDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.dialog.dismiss();
    }
}
