/*
 * Dialog click handler that ignores every click and only stores the rename dialog it was created
 * for.
 */
package unnamed;

import android.content.DialogInterface;

class NoOpClickListener
        implements DialogInterface.OnClickListener
{



    NoOpClickListener(RenameDialog renamedialog)
    {
        host = renamedialog;

    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
        // noop
    }

    final RenameDialog host;
}
