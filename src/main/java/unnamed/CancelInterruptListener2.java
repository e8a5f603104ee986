package unnamed;

import android.content.DialogInterface;

final class CancelInterruptListener2
    implements DialogInterface.OnCancelListener
{
    final Thread thread;

    CancelInterruptListener2( Thread thread )
    {
        super();
        this.thread = thread;
    }

    /**
     * The flag is set before the interrupt so the woken thread can already see the cancel. The
     * progress is dismissed afterwards.
     */
    @Override
    public final void onCancel( DialogInterface dialog )
    {
        UpdateChecker.cancelled = true;
        this.thread.interrupt();
        UpdateChecker.dismissProgress();
    }

}
