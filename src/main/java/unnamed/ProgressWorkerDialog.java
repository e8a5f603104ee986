/*
 * Progress dialog that sends key handling to a ProgressKeyListener and posts progress updates to
 * the handler as ProgressUpdateTask runnables.
 */
package unnamed;

import android.content.Context;

public class ProgressWorkerDialog extends ProgressDialogHelper {

  public ProgressWorkerDialog(Context context, String message, Thread thread, boolean invisible, boolean cancelable) {
    super(context, message, thread, invisible, cancelable);
  }

  @Override
  protected void setupKeyListener() {
    dialog.setOnKeyListener(new ProgressKeyListener(this));
  }
  
  @Override
  public void setProgress(final long progressSoFar, final long total) {
    // A zero or negative total posts no update.
    if (total <= 0) {
      return;
    }
    handler.post(new ProgressUpdateTask(this, progressSoFar, total));
  } 
}
