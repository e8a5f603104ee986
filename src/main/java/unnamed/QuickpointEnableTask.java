/*
 * When run, starts the given Quickpoint's slideshow through its static trigger method.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

public class QuickpointEnableTask implements Runnable {
    final Quickpoint quickpoint;

    public QuickpointEnableTask(Quickpoint quickpoint) {
        this.quickpoint = quickpoint;
    }

    public void run() {
        Quickpoint.triggerStartSlideshow(quickpoint);
    }
}
