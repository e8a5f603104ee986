/*
 * Adapts the platform AlertDialog.Builder to the DialogBuilder interface: each setter forwards to
 * the matching builder call and returns this so calls can chain, and build creates the dialog from
 * whatever was set before it.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.qo.android.base.ResourceHelper;

public class AppDialogBuilder extends AlertDialog.Builder implements DialogBuilder {
	public AppDialogBuilder(Context context) {
		super(context);
		// Icon and title are looked up by resource name, so every dialog starts with the generic
		// menu icon and the app name as title.
		setIcon(ResourceHelper.getDrawableId("ic_dialog_menu_generic"));
		super.setTitle(ResourceHelper.getStringId("app_name1"));
	}

	public Dialog build() {
		return create();
	}

	public DialogBuilder setTitleResId(int resid) {
		// The text goes into the message area; the title stays the one set in the constructor.
		setMessage(resid);
		return this;
	}

	public DialogBuilder setOkButton(int textId,
			DialogInterface.OnClickListener listener) {
		setPositiveButton(textId, listener);
		return this;
	}

	public DialogBuilder setCustomView(View view) {
		setView(view);
		return this;
	}

	public DialogBuilder setMessageText(CharSequence message) {
		setMessage(message);
		return this;
	}

	public DialogBuilder setCancelButton(int textId,
			DialogInterface.OnClickListener listener) {
		setNegativeButton(textId, listener);
		return this;
	}
}
