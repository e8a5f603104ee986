/*
 * Button handler that only dismisses the dialog and leaves the owning SortDialog untouched, so no
 * sort is applied.
 */
package unnamed;

import android.content.DialogInterface;

class SortCancelListener implements DialogInterface.OnClickListener {
    final SortDialog owner;

    SortCancelListener(SortDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
