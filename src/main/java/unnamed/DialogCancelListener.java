/*
 * Cancelling the dialog sets the exporter's charsetWarned flag, which SaveTask checks to discard
 * its written file without saving.
 */
package unnamed;

import android.content.DialogInterface;

class DialogCancelListener
    implements DialogInterface.OnCancelListener
{
    final DocumentExporter editor;

    DialogCancelListener( DocumentExporter editor )
    {
        this.editor = editor;
    }

    public void onCancel( DialogInterface dialog )
    {
        editor.charsetWarned = true;
    }
}
