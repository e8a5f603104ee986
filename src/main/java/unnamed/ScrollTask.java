package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Advances the scroller on each tick and stops the timer once scrolling has finished.
 */
class ScrollTask extends TimerTask {
	final GridScrollController view;

	ScrollTask(GridScrollController view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.cellSizeTracker != null) {
			boolean simulating = view.scroller.computeScrollOffset();
			if (simulating) {
				int x = view.scroller.getCurrX();
				int y = view.scroller.getCurrY();
				view.host.runOnUiThread(new OffsetRunnable(this, x, y ));

			} else {
				// Cancelling ends this Timer for good, so a fresh one is installed under the lock
				// for the next scroll.
				synchronized (view.timerLock) {
					view.timer.cancel();
					view.timer = new Timer();
				}
			}
		}
	}
}
