/*
 * When the dialog it listens to is cancelled, installs a FinishOnCancelListener, built with this
 * listener, as the cancel listener of the activity's alert dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.quickcommon.OfficeActivity;

public class CancelDismissListener implements DialogInterface.OnCancelListener {
    final OfficeActivity activity;
    
    public CancelDismissListener(OfficeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
    	OfficeActivity.getAlertDialog(activity).setOnCancelListener(new FinishOnCancelListener(this));
    }
}
