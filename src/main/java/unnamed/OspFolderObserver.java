/*
 * Watches a path and reloads the file list on CREATE or DELETE events, but only while the list's
 * current directory is exactly basePath + "/OSP". Other events, and changes while another
 * directory is shown, are ignored.
 */
package unnamed;

import android.os.FileObserver;

import com.qo.android.filemanager.QuickofficeFileManager;

public class OspFolderObserver extends FileObserver {
	final QuickofficeFileManager manager;
	final String basePath;
	
	public OspFolderObserver(QuickofficeFileManager manager, String path, String basePath) {
		super(path);
		this.manager = manager;
		this.basePath = basePath;
	}

	public void onEvent(int event, String name) {
		if(event == FileObserver.CREATE || event == FileObserver.DELETE) {
			// FileObserver delivers onEvent on its own background thread.
			if(QuickofficeFileManager.getFileListAdapterOf(manager).getCurrentDir().getAbsolutePath().equals(basePath + "/OSP")) {
				QuickofficeFileManager.getFileListAdapterOf(manager).loadDirectory(null, false);	
			}
		}
	}
}
