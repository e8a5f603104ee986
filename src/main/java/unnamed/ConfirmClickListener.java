/*
 * On click, cancels the dialog that fired it and moves the captured file with FileUtils.moveFile
 * using the host's context. It then dismisses the host's own dialog.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmClickListener
    implements DialogInterface.OnClickListener
{

    final RenameDialog host;
    final VirtualFile primary;
    final FileListAdapter secondary;
    final VirtualFile tertiary;
    final SelectionModel handler;
    final boolean confirmed;

    ConfirmClickListener(RenameDialog renamedialog, VirtualFile file, FileListAdapter document, VirtualFile otherFile, SelectionModel selectionmodel, boolean flag)
    {
        host = renamedialog;
        primary = file;
        secondary = document;
        tertiary = otherFile;
        handler = selectionmodel;
        confirmed = flag;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
        dialoginterface.cancel();
        // The arguments keep the constructor's order: primary file, adapter, other file, then the
        // host context, the selection model and the unchanged flag.
        FileUtils.moveFile(primary, secondary, tertiary, host.context, handler, confirmed);
        host.dialog.dismiss();
    }
}
