package unnamed;

import android.content.DialogInterface;

/**
 * Closes the "enter a correct cell address" message; the go-to-cell dialog stays open.
 */
class PositiveButtonListener implements DialogInterface.OnClickListener {

    private final GotoCellDialog owner;

    PositiveButtonListener(GotoCellDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
