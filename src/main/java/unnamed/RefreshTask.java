/*
 * Timer task that, each time it runs, calls refresh on the owning ZoomControlManager's model when
 * that model is set.
 */
package unnamed;

import java.util.TimerTask;

class RefreshTask extends TimerTask
{

    final ZoomControlManager owner;

    RefreshTask(final ZoomControlManager zoomControlManager)
    {
        this.owner = zoomControlManager;
    }

    @Override
    public void run()
    {
        if (owner.model != null)
        {
            owner.model.refresh();
        }
    }
}
