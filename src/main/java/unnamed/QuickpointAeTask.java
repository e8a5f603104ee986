package unnamed;

import com.qo.android.quickpoint.Quickpoint;

/**
 * Hides the busy indicator once no slide is loading.
 */
public class QuickpointAeTask implements Runnable
{
    final Quickpoint quickpoint;

    public QuickpointAeTask(Quickpoint quickpoint)
    {
        this.quickpoint = quickpoint;
    }

    @Override
    public void run()
    {
        quickpoint.hideIndeterminateProgress();
    }
}
