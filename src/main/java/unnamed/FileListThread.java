/*
 * Thread whose run calls QuickofficeFileManager.checkForUpdatesOf with the manager and that
 * manager's handler field.
 */
package unnamed;

import com.qo.android.filemanager.QuickofficeFileManager;

public class FileListThread extends Thread {
	final QuickofficeFileManager manager;
	
	public FileListThread(QuickofficeFileManager manager) {
		this.manager = manager;
	}
	
	public void run() { 
		QuickofficeFileManager.checkForUpdatesOf(manager, manager.handler);
	}
}
