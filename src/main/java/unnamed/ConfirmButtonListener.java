/*
 * Dialog button handler that passes each click to RenameDialog.applyRename with the context, file,
 * adapter and selection model captured at construction. It ignores which button fired and the
 * dialog it came from.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

class ConfirmButtonListener
    implements DialogInterface.OnClickListener
{

    final RenameDialog host;
    final Context context;
    final VirtualFile session;
    final FileListAdapter target;
    final SelectionModel callback;

    ConfirmButtonListener(RenameDialog renamedialog, Context context1, VirtualFile virtualfile, FileListAdapter document, SelectionModel selectionmodel)
    {
        host = renamedialog;
        context = context1;
        session = virtualfile;
        target = document;
        callback = selectionmodel;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int keyCode)
    {
        host.applyRename(context, session, target, callback);
    }
}
