/*
 * Deferred job that, when run, builds an UpdateDialog from the held context and update info, then
 * passes that dialog, the saveAfter flag and the context to UpdateChecker.showDialog.
 */
package unnamed;

import android.content.Context;

final class ContextSaveTask implements Runnable{
	final Context context;
	final UpdateInfo task;
	final boolean saveAfter;

	ContextSaveTask(Context context, UpdateInfo task, boolean saveAfter) {
		this.context = context;
		this.task = task;
		this.saveAfter = saveAfter;
	}
	
	@Override
	public void run () {
        UpdateDialog dialog = new UpdateDialog(context, true, task);
        UpdateChecker.showDialog(dialog.getDialog(), saveAfter, context);
	}
}
