/*
 * When run, shows an UpdateDialog built from the file manager, false and the stored UpdateInfo,
 * unless the manager is already finishing.
 */
package unnamed;

import com.qo.android.filemanager.QuickofficeFileManager;

public class DelayedOpenRunnable implements Runnable {
	final QuickofficeFileManager manager;
	final UpdateInfo item;
	
	public DelayedOpenRunnable(QuickofficeFileManager manager, UpdateInfo s) {
		this.manager = manager;
		this.item = s;
	}
	
	public void run() {
		if(!manager.isFinishing()) new UpdateDialog(manager, false, item).show();
	}
}
