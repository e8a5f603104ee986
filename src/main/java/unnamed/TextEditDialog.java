/*
 * Builds a one-item dialog titled with the document name, whose single entry is the edit_text
 * string. A PresentationDialogListener built with this object, the drawable and the holder handles
 * the choice. selectedIndex is always 0, and show does nothing while dialog is null.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickpoint.Quickpoint;

public class TextEditDialog
{
    public final int selectedIndex;
    Dialog dialog;

    public TextEditDialog( Quickpoint quickpoint, CachedDrawable drawable, EditableHolder holder )
    {
        selectedIndex = 0;
        String items[] = {
            quickpoint.getString( ResourceHelper.getStringId( "edit_text" ) )
        };
        dialog = new AlertDialog.Builder( quickpoint ).setItems( items, new PresentationDialogListener( this, quickpoint, drawable,
                holder ) ).setTitle( quickpoint.documentName ).create();
    }

    public void show()
    {
        if( dialog != null )
        {
            dialog.show();
        }
    }

}
