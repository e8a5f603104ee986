/*
 * Dialog button listener that ignores which button was pressed and calls onFinish on the held
 * action, or does nothing when that action is null.
 */
package unnamed;

import android.content.DialogInterface;

final class ActionOnClick implements DialogInterface.OnClickListener {
	final ActionTarget action;
	
	ActionOnClick (ActionTarget action) {
		this.action = action;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (action != null) {
			action.onFinish();
		}
	}
}
