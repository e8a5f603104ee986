/*
 * When run, hides the given Quickpoint's indeterminate progress indicator; it keeps no other
 * state.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

public class HideProgressTask implements Runnable {
    final Quickpoint quickpoint;
    public HideProgressTask(Quickpoint quickpoint) {
        this.quickpoint = quickpoint;
    }

    public void run() {
        quickpoint.hideIndeterminateProgress();
    }
}
