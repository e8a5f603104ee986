/*
 * Runnable that, when run, asks the progress tracker that Quickpoint.getProgressTracker returns
 * for the held activity for its progress.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

public class QuickpointUpdateTask implements Runnable {
	final Quickpoint activity;

	private QuickpointUpdateTask(Quickpoint quickpoint) {
		activity = quickpoint;
	}

	public QuickpointUpdateTask(Quickpoint quickpoint, QuickpointHandler handler) {
		this(quickpoint);
	}

	@Override
	public void run() {
		Quickpoint.getProgressTracker(activity).getProgress();
	}
}
