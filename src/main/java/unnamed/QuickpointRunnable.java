/*
 * A runnable that, when run, asks the Quickpoint's progress tracker to schedule finishing. The
 * handler passed to the public constructor is not stored.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

public class QuickpointRunnable implements Runnable
{

    final Quickpoint quickpoint;

    private QuickpointRunnable(Quickpoint quickpoint)
    {
        this.quickpoint = quickpoint;
    }

    public QuickpointRunnable(Quickpoint quickpoint, QuickpointHandler quickpointhandler)
    {
        this(quickpoint);
    }

    @Override
    public void run()
    {
        Quickpoint.getProgressTracker(quickpoint).scheduleFinish();
    }
}
