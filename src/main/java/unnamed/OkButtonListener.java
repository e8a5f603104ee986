/*
 * Handles a click on the number format dialog's button: it applies the chosen format through its
 * owner, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class OkButtonListener implements DialogInterface.OnClickListener {
    final NumberFormatDialog owner;

    OkButtonListener(NumberFormatDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.applyFormat();
        dialoginterface.dismiss();
    }
}
