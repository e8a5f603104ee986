/*
 * Runnable that shows the Quickpoint's indeterminate progress indicator when run, and holds no
 * other state.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

/**
 * Shows the busy indicator while slides load.
 */
public class SlideLoadStartTask implements Runnable
{
    final Quickpoint quickpoint;

    public SlideLoadStartTask(Quickpoint quickpoint)
    {
        this.quickpoint = quickpoint;
    }

    @Override
    public void run()
    {
        quickpoint.showIndeterminateProgress();
    }
}
