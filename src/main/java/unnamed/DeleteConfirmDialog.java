/*
 * Builds a delete confirmation AlertDialog whose title names the file when one file is listed and
 * otherwise shows the count of checked entries. Cancel goes to DeleteCancelListener and OK to
 * DeleteConfirmListener. startDelete runs DeleteFilesTask on a new thread, and the dialog is
 * handed to MediaStateReceiver.setProgressDialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.qo.android.base.ResourceHelper;

import java.util.ArrayList;

public class DeleteConfirmDialog
{
	AlertDialog dialog;
	
	/*
	 * Show a confirmation dialog before deleting files.
	 */
	public DeleteConfirmDialog(final Context context, ArrayList fileList, final FileListAdapter model, final SelectionModel selectionModel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		String title;

		//Delete these files?
		if (fileList.size() == 1) {
			String name = ((VirtualFile)fileList.get(0)).getName();
			title = String.format(context.getString(ResourceHelper.getStringId("Do_you_want_to_delete")), name);
			
		} else {
			// The count comes from the selection model's checked states, not from the size of
			// fileList.
			int count = selectionModel.getCheckedStates().size();
			title = context.getString(ResourceHelper.getStringId("Do_you_want_to_delete_x_of_y"), "" + count);
		}
		
		builder.setTitle(title);
		builder.setNegativeButton(android.R.string.cancel, new DeleteCancelListener(this, selectionModel));

		builder.setPositiveButton(android.R.string.ok, new DeleteConfirmListener(this, model, fileList, context, selectionModel));
		
		dialog = builder.create();
		
		MediaStateReceiver.setProgressDialog(dialog);
	}
	
	final void startDelete(FileListAdapter model, ArrayList fileList, Context context, SelectionModel selectionModel) {
		// A separate thread keeps file deletion off the calling thread.
		new Thread(new DeleteFilesTask(this, fileList, model, context, selectionModel)).start();
	}

	public void show() {
		dialog.show();
	}
}
