/*
 * When run, resets the given Quickpoint's progress bar and then asks for a menu refresh, in that
 * order.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

public class ProgressResetTask implements Runnable {
    final Quickpoint quickpoint;

    public ProgressResetTask(Quickpoint quickpoint) {
        this.quickpoint = quickpoint;
    }

    public void run() {
        quickpoint.resetProgressBar();
        Quickpoint.requestMenuRefresh(quickpoint);
    }
}
