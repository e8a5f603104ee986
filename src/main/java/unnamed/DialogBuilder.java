/*
 * Declares a chained builder for a Dialog: each setter returns a DialogBuilder so calls can be
 * strung together, and build() produces the configured Dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A builder for {@link Dialog}s.
 */
public interface DialogBuilder {

	public Dialog build();

	public DialogBuilder setTitleResId(int resId);

	public DialogBuilder setOkButton(int resId, DialogInterface.OnClickListener onClickListener);

	public DialogBuilder setCustomView(View view);

	public DialogBuilder setMessageText(CharSequence message);

	public DialogBuilder setCancelButton(int resId, DialogInterface.OnClickListener onClickListener);
	
}
