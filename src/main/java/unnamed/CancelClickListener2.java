package unnamed;

import android.content.DialogInterface;

/**
 * Cancels the dialog whichever button was clicked.
 */
final class CancelClickListener2 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
