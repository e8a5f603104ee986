/*
 * Handles a dialog button that applies the owning FontFormatDialog's changes and then closes the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

class ApplyClickListener implements DialogInterface.OnClickListener {
    final FontFormatDialog owner;

    ApplyClickListener(FontFormatDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Apply runs first, so the dialog closes only after the changes have been handed over.
        owner.apply();
        dialoginterface.dismiss();
    }
}
