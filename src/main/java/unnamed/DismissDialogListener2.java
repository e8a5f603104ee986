package unnamed;

import android.content.DialogInterface;

/**
 * Closes the dialog on click without touching the sort dialog's state.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final SortDialog owner;

    DismissDialogListener2(SortDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
