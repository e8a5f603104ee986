/*
 * A Runnable that, when run, asks Quickpoint to scroll to its current slide, passing true.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

public class QuickpointRunner implements Runnable {

    final Quickpoint quickpoint;

    private QuickpointRunner(Quickpoint quickpoint) {
        this.quickpoint = quickpoint;
    }

    /**
     * The access tag is accepted but not stored.
     */
    public QuickpointRunner(Quickpoint quickpoint, QuickpointAccessTag access) {
        this(quickpoint);
    }

    @Override
    public void run() {
        Quickpoint.requestScrollToCurrentSlide(quickpoint, true);
    }
}
