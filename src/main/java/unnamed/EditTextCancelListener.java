/*
 * A click dismisses the EditTextDialog holder's dialog and does nothing else.
 */
package unnamed;

import android.view.View;

class EditTextCancelListener
    implements View.OnClickListener
{
    final EditTextDialog holder;

    EditTextCancelListener( EditTextDialog holder )
    {
        this.holder = holder;
    }

    public void onClick( View v )
    {
        holder.dialog.dismiss();
    }
}
