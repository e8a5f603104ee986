package unnamed;

import android.content.DialogInterface;

import com.qo.android.quickcommon.OfficeActivity;

/**
 * OK on the out-of-memory notice cancels it, so its cancel listener decides what follows.
 */
public class AlertOkListener implements DialogInterface.OnClickListener
{
    final OfficeActivity activity;

    public AlertOkListener(OfficeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
