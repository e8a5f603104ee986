/*
 * Handles a dialog choice for a SelectionController: choice 0 clears its selection, and the dialog
 * closes afterwards.
 */
package unnamed;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    final SelectionController owner;

    DialogClickListener(SelectionController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // first item of the dialog list
            case 0: {
                owner.clearSelection();
                break;
            }
        }
        // Runs for every value of which, including the ones no case matches.
        dialog.dismiss();
    }
}
