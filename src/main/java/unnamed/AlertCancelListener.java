package unnamed;

import android.content.DialogInterface;

import com.qo.android.quickcommon.OfficeActivity;

/**
 * Closing the out-of-memory notice closes the viewer: the document can't be shown.
 */
public class AlertCancelListener implements DialogInterface.OnCancelListener
{
    final OfficeActivity activity;

    public AlertCancelListener(OfficeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        activity.finish();
    }
}
