package unnamed;

import android.content.DialogInterface;

/**
 * Cancel on "replace the existing file?": back to the save dialog to pick another name.
 */
class ReplaceCancelClickListener implements DialogInterface.OnClickListener
{
    final SaveDialog owner;

    ReplaceCancelClickListener(SaveDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
