package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closing the message closes the activity it was shown for.
 */
class MessageDialogCancelListener implements DialogInterface.OnCancelListener
{
    final MessageDialog owner;
    final Activity activity;

    MessageDialogCancelListener(MessageDialog owner, Activity activity)
    {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        activity.finish();
    }
}
