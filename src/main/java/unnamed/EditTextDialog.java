/*
 * Builds a dialog without a title bar for editing the text of an EditableHolder. The edit field
 * starts with the holder's current editable. The save button goes to RenameClickListener with the
 * holder, the field and the cached drawable, and the cancel button goes to EditTextCancelListener.
 * Nothing appears until show() is called.
 */
package unnamed;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickpoint.Quickpoint;

public class EditTextDialog {
	private Button saveButton;
	private Button cancelButton;
	/**
	 * Package-visible rather than private, so code in this package, such as the two listeners that
	 * receive this object, can reach it.
	 */
	Dialog dialog;

	public EditTextDialog(Quickpoint quickpoint, CachedDrawable cachedDrawable,
			EditableHolder holder) {
		LayoutInflater inflater = LayoutInflater.from(quickpoint);
		View root = inflater.inflate(
				ResourceHelper.getLayoutId("dlg_qp_edit"), null);
		final EditText editText = (EditText) root.findViewById(ResourceHelper
				.getViewId("edit_text"));
		editText.setText(holder.getEditable());
		this.saveButton = (Button) root.findViewById(ResourceHelper
				.getViewId("save_button"));
		this.cancelButton = (Button) root.findViewById(ResourceHelper
				.getViewId("cancel_button"));

		this.dialog = new Dialog(quickpoint,
				android.R.style.Theme_NoTitleBar);

		this.dialog.setContentView(root);

		this.saveButton.setOnClickListener(new RenameClickListener(this,
				holder, editText, cachedDrawable));
		this.cancelButton.setOnClickListener(new EditTextCancelListener(this));
	}

	public void show() {
		if (this.dialog != null)
			this.dialog.show();
	}
}
