/*
 * Cancels the clicked dialog and then runs the callback, if one was given.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Click listener for cancel button.
 */
class CancelClickListener implements DialogInterface.OnClickListener
{
    final DialogOwner owner;
    final DialogCallback callback;

    CancelClickListener( DialogOwner owner, DialogCallback callback )
    {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick( DialogInterface dialog, int id )
    {
        // Cancel runs before the callback, so the callback sees an already cancelled dialog; with
        // a null callback the click only cancels.
        dialog.cancel();
        if ( callback != null )
        {
            callback.onAction();
        }
    }
}
