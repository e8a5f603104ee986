/*
 * Handles the dialog's confirm button by handing the adapter, the item list, the context and the
 * selection model to the host's startDelete.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Starts the delete when the dialog button is clicked.
 * 
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DeleteConfirmDialog host;
    final FileListAdapter state;
    final ArrayList items;
    final Context context;
    final SelectionModel listener;

    DeleteConfirmListener(DeleteConfirmDialog host, FileListAdapter model, ArrayList items,
            Context context, SelectionModel listener) {
        this.host = host;
        this.state = model;
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // All arguments are the ones captured at construction, so the host acts on the item list
        // fixed when this listener was created.
        host.startDelete(state, items, context, listener);
    }
}
