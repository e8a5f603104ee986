/*
 * Dismisses the given save dialog whenever the view it listens to is clicked; nothing else
 * changes.
 */
package unnamed;

import android.view.View;

class SaveDialogCancelListener implements View.OnClickListener {

    final SaveDialog owner;

    SaveDialogCancelListener(SaveDialog paramSaveDialog) {
        this.owner = paramSaveDialog;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
