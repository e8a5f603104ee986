package unnamed;

import android.content.DialogInterface;

/**
 * OK on "the folder is write protected": closes the notice and the save dialog.
 */
class WriteProtectedClickListener implements DialogInterface.OnClickListener
{
    final SaveDialog owner;

    WriteProtectedClickListener(SaveDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.dismiss();
    }
}
