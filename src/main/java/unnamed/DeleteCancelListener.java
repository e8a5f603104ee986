/*
 * Handles the dialog's cancel button by first clearing the current selection in the SelectionModel
 * and then dismissing the dialog, so nothing is deleted.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Simple adaper class to dismiss() the dialog.
 * 
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteConfirmDialog host;
    final SelectionModel panel;

    DeleteCancelListener(DeleteConfirmDialog host, SelectionModel panel) {
        this.host = host;
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        panel.clearSelection();
        dialog.dismiss();
    }
}
