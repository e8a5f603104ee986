/*
 * Dialog button listener that, for any button, finishes the given activity only when finishOnClick
 * was true; otherwise the click does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityOnClick implements DialogInterface.OnClickListener{
	final boolean finishOnClick;
	final Activity activity;

	FinishActivityOnClick(boolean finishOnClick, Activity activity) {
		this.finishOnClick = finishOnClick;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (finishOnClick) {
			activity.finish();
		}
	}
}
