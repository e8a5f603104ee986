package unnamed;

import android.content.DialogInterface;

class DismissClickListener3 implements DialogInterface.OnClickListener {

    final SaveAsDialog owner;

    DismissClickListener3(SaveAsDialog owner) {
        this.owner = owner;
    }

    /**
     * Dismisses the dialog whichever button was clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
