/*
 * Handles messages for a Quickpoint activity. Each message goes first to Quickpoint.handleMessage,
 * and only if that returns false is its what code matched here. The matched codes finish the
 * activity, show the error, out-of-memory or unsupported-format dialogs, show a short toast, or
 * report lack of support through UpdateChecker. Unknown codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quickpoint.Quickpoint;

public class QuickpointHandler extends Handler
{
    final OfficeActivity activity;
    final Quickpoint quickpoint;

    public QuickpointHandler(Quickpoint quickpoint,  OfficeActivity activity)
    {
        this.quickpoint = quickpoint;
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if (quickpoint.handleMessage(msg))
        {
            return;
        }
        switch (msg.what)
        {
            case 14:
                quickpoint.finish();
                break;
            case 15:
                quickpoint.showErrorDialog();
                break;
            case 16:
                quickpoint.showOutOfMemoryDialog();
                break;
            case 29:
                quickpoint.finish();
                break;
            case 35:
                // arg1 must be a string resource id, since it is passed to getString.
                Toast.makeText(quickpoint, quickpoint.getString(msg.arg1), Toast.LENGTH_SHORT).show();
                break;
            case 36:
                quickpoint.showUnsupportedFormat();
                break;
            case 53:
                UpdateChecker.showNotSupported(activity);
                break;
            case 55:
                // obj must be a CharSequence, or the cast throws.
                Toast.makeText(quickpoint, (CharSequence)msg.obj, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
