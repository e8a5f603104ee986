/*
 * When a dialog is cancelled, sets the static UpdateChecker.cancelled flag, interrupts the thread
 * passed at construction and then calls UpdateChecker.dismissProgress.
 */
package unnamed;

import android.content.DialogInterface;

final class UpdateCheckCancelListener
    implements DialogInterface.OnCancelListener
{
    final Thread thread;

    UpdateCheckCancelListener( Thread thread )
    {
        super();
        this.thread = thread;
    }

    @Override
    public final void onCancel( DialogInterface dialog )
    {
        UpdateChecker.cancelled = true;
        this.thread.interrupt();
        UpdateChecker.dismissProgress();
    }

}
