package unnamed;

import android.content.DialogInterface;

class DismissClickListener5
    implements DialogInterface.OnClickListener
{



    DismissClickListener5(RenameDialog renamedialog)
    {
        host = renamedialog;

    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
        // Closes the host dialog and marks the rename as done.
        host.dialog.dismiss();
        host.renamed = true;
    }

    final RenameDialog host;
}
