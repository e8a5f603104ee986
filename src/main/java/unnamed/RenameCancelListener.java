/*
 * Dismisses the rename dialog's own dialog on any click, then sets the host's renamed field to
 * true.
 */
package unnamed;

import android.content.DialogInterface;

class RenameCancelListener
    implements DialogInterface.OnClickListener
{



    RenameCancelListener(RenameDialog renamedialog)
    {
        host = renamedialog;

    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
        host.dialog.dismiss();
        host.renamed = true;
    }

    final RenameDialog host;
}
