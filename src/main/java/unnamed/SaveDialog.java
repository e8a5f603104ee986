/*
 * Shows a rename-and-save dialog and runs the save on a worker thread behind a progress dialog.
 * The OK listener leads to save, which trims the name and calls saveToFolder; that method either
 * starts the save, asks before replacing an existing file, or reports that the folder cannot be
 * written. Results reach the caller through the Handler passed at construction, as message 49 with
 * a status and path. Helper listeners get this instance so they can call the package-private
 * methods.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import com.qo.android.base.ResourceHelper;

import java.io.File;

/**
 * Save document dialog (rename)
 */

public class SaveDialog {
	/**
	 * Created only in showProgress, so it is null before the first save starts.
	 */
	ProgressDialogHelper progressDialog;
	/**
	 * Receives the result message from sendResult.
	 */
	private Handler handler;
	/**
	 * Set each time startSave runs; the same thread is also handed to the progress dialog and its
	 * cancel listener.
	 */
	private Thread saveThread;
	private Dialog dialog;
	private boolean dismissed = false;

	/**
	 * Fills the name field with documentName and wires OK and Cancel to listeners that hold this
	 * instance; the dialog is built here but not shown.
	 */
	public SaveDialog(Context context, String documentName, final String extension, final Uri uri, final Handler handler) {
		this.handler = handler;
		dialog = new Dialog(context);
		dialog.setTitle(context.getString(ResourceHelper.getStringId("save_dlg_title")));
		dialog.setContentView(LayoutInflateHelper.inflateLayout(context, "dlg_save"));
		final EditText newName = (EditText) dialog.findViewById(ResourceHelper.getViewId("new_name"));
		newName.setText(documentName);
		((Button) dialog.findViewById(ResourceHelper.getViewId("ok_rename"))).setOnClickListener(new SaveAsClickListener(this, newName, extension, documentName, context, uri));
		UiUtils.setKeyListener(newName, dialog.getWindow());
		((Button) dialog.findViewById(ResourceHelper.getViewId("cancel_rename"))).setOnClickListener(new SaveDialogCancelListener(this));
	}

	/**
	 * The message has what 49, arg1 set to status and obj set to path; the dialog is then
	 * dismissed, so every result also closes it.
	 */
	void sendResult(int status, String path) {
		Message msg = new Message();
		msg.what = 49;
		msg.arg1 = status;
		msg.obj = path;
		handler.sendMessage(msg);
		dismiss();
	}

	/**
	 * The thread is created here but not started in this method; it is passed to
	 * ProgressDialogHelper together with a cancel listener.
	 */
	void startSave(Context context, Uri uri, File file) {
		String fileName = file.getPath();
		saveThread = new Thread(new SaveFileRunnable(this, fileName, uri, context, file));
		showProgress(context, saveThread);
	}

	/**
	 * The cancel listener receives both this dialog and the thread so cancelling progress can act
	 * on the running save.
	 */
	private void showProgress(Context context, final Thread thread) {
		String sColor = context.getString(ResourceHelper.getStringId("saving"));
		progressDialog = new ProgressDialogHelper(context, sColor, thread, true, true);
		progressDialog.setTitle(ResourceHelper.getStringId("app_name1"));
		progressDialog.setOnCancelListener(new SaveCancelListener(this, thread));
		progressDialog.showDialog();
	}

	/**
	 * Returns true when a save was started or when the write-protected message was shown, and
	 * false when the file already exists and the replace question is waiting for an answer.
	 */
	boolean saveToFolder(String name, Context context, Uri uri) {
		boolean save = false;
		File folder = new File(FileUtils.getStoragePrefix(context));
		// The mkdirs result is not checked; canWrite decides which branch runs.
		folder.mkdirs();
		if (folder.canWrite()) {
			final File file = new File(folder, name);

			if (!file.exists()) {
				save = true;
				startSave(context, uri, file);
			} else {
				// The replace listener gets the target file, uri and context so it can continue
				// the save after confirmation.
				UiUtils.createHelper(context).setMessage(ResourceHelper.getStringId("Do_you_want_to_replace")).setPositiveButton(android.R.string.ok, new ReplaceFileClickListener(this, context, uri, file)).setNegativeButton(android.R.string.cancel, new ReplaceCancelClickListener(this)).create().show();
			}
		} else {
			UiUtils.createHelper(context).setMessage(ResourceHelper.getStringId("folder_attachments_is_write_protected")).setPositiveButton(android.R.string.ok, new WriteProtectedClickListener(this)).create().show();
			save = true;
		}
		return save;
	}

	/**
	 * Requires showProgress to have run first, since progressDialog is null until then.
	 */
	final void hideProgress() {
		progressDialog.dismissDialog();
	}

	/**
	 * Dismisses the dialog and records that this happened in the dismissed flag.
	 */
	public void dismiss() {
		dialog.dismiss();
		dismissed = true;
	}

	/**
	 * Leading and trailing spaces are removed before the name becomes a file name; the boolean
	 * from saveToFolder is not returned.
	 */
	public void save(Context context, Uri uri, String docName) {
		docName = docName.trim();
		saveToFolder(docName, context, uri);
	}
}
