package unnamed;

import android.content.DialogInterface;

/**
 * OK of a MessageDialog: closes it. The dialog is cancelled rather than dismissed, so a cancel
 * listener set on it runs too.
 */
class MessageDialogOkListener implements DialogInterface.OnClickListener
{
    final MessageDialog owner;

    MessageDialogOkListener(MessageDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
