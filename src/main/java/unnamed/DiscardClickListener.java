/*
 * Any button click cancels the exporter's progress dialog through cancelDialog(); the button index
 * in which is ignored.
 */
package unnamed;

import android.content.DialogInterface;

class DiscardClickListener
    implements DialogInterface.OnClickListener
{
    final DocumentExporter editor;

    DiscardClickListener( DocumentExporter editor )
    {
        this.editor = editor;
    }

    public void onClick( DialogInterface dialog, int which )
    {
        editor.progressDialog.cancelDialog();
    }
}
