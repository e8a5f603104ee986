/*
 * Dialog button listener that, for any button, takes the activity's focused view, which Android
 * gives as null when nothing has focus, and passes it with the activity and the restoreFocus flag
 * to UpdateChecker.checkForUpdates; any exception is logged rather than thrown.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.qo.logger.Log;

final class RestoreFocusOnClick implements DialogInterface.OnClickListener {
	final boolean restoreFocus;
	final Activity activity;

	RestoreFocusOnClick (Activity activity, boolean restoreFocus) {
		this.activity = activity;
		this.restoreFocus= restoreFocus;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        try {
            View view = activity.getCurrentFocus();
            UpdateChecker.checkForUpdates(view, activity, restoreFocus);
        } catch (Exception e) {
            Log.error(e);
        }
	}
}
