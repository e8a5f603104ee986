package unnamed;

import com.qo.android.quickpoint.Quickpoint;

public class QuickpointUpdateTask2 implements Runnable {
    final Quickpoint quickpoint;

    public QuickpointUpdateTask2(Quickpoint quickpoint) {
        this.quickpoint = quickpoint;
    }

    /**
     * Resets the progress bar before the menu refresh is requested.
     */
    public void run() {
        quickpoint.resetProgressBar();
        Quickpoint.requestMenuRefresh(quickpoint);
    }
}
