/*
 * Key handler for the rename dialog that runs the same applyRename call as ConfirmButtonListener
 * when Enter is released. It uses the context, file, adapter and selection model captured at
 * construction.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

class EnterKeyListener
    implements DialogInterface.OnKeyListener
{

    final RenameDialog host;
    final Context context;
    final VirtualFile session;
    final FileListAdapter target;
    final SelectionModel callback;

    EnterKeyListener(RenameDialog renamedialog, Context context1, VirtualFile virtualfile, FileListAdapter document, SelectionModel selectionmodel)
    {
        host = renamedialog;
        context = context1;
        session = virtualfile;
        target = document;
        callback = selectionmodel;
    }

    @Override
    public boolean onKey(DialogInterface dialoginterface, int keyCode, KeyEvent event)
    {
        // Only key up of Enter renames, so one press renames once.
        // Returning true consumes it; other keys pass on.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER)
        {
            // Enter and the confirm button share one rename path, so they rename the same way.
            host.applyRename(context, session, target, callback);
            return true;
        } else
        {
            return false;
        }
    }
}
