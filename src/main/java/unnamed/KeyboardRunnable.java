/*
 * Job that starts UpdateChecker's update check with the view, context and showKeyboard flag, or
 * dismisses its progress indicator when the view is null; any exception is logged, not rethrown.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.qo.logger.Log;

final class KeyboardRunnable implements Runnable {
	final View view;
	final Context context;
	final boolean showKeyboard;

	KeyboardRunnable(View view, Context context, boolean showKeyboard) {
		this.view = view;
		this.context = context;
		this.showKeyboard = showKeyboard;
	}
	
	@Override
	public void run() {
		try {
			if (view != null) {
                UpdateChecker.runUpdateCheck(view, context, showKeyboard);
			} else {
                UpdateChecker.dismissProgress();
			}
		} catch (Exception e) {
			Log.error(e);
		}
	}
}
