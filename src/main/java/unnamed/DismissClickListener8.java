package unnamed;

import android.view.View;

class DismissClickListener8
    implements View.OnClickListener
{
    final EditTextDialog holder;

    DismissClickListener8( EditTextDialog holder )
    {
        this.holder = holder;
    }

    /**
     * Closes the holder's dialog without reading any input.
     */
    public void onClick( View v )
    {
        holder.dialog.dismiss();
    }
}
