package unnamed;

import android.os.Message;

import com.qo.android.quicksheet.Quicksheet;
import com.qo.logger.Log;

class RecalculationRunner implements Runnable {
	final GridScrollController view;
	final CellRenderer task;

	RecalculationRunner(GridScrollController view, CellRenderer task) {
		this.view = view;
		this.task = task;
	}

	@Override
	public void run() {
		// Holding recalcLock keeps this flush from overlapping other work guarded by the same
		// lock.
		synchronized (GridScrollController.recalcLock) {
			try {
				task.flush();
			} catch (Throwable t) {
				Log.error(t);
			}
			// Message 56 goes out only when no later edit has cancelled this recalculation and the
			// activity is a Quicksheet.
			if (!view.getModel().getPage().getDocumentInfo().isEmpty()) {
				Message msg = new Message();
				msg.what = 56;
				if (view.activity != null && view.activity instanceof Quicksheet) {
					view.activity.getMessageHandler().sendMessage(msg);
				}
			}
		}
	}
}
