/*
 * Handles file-manager UI messages on the handler's thread by switching on msg.what. The codes
 * toggle the selection toolbar (45), show a titled message dialog (44), refresh the list (46),
 * select or position a row and reload (30, 31), or show a paste-finished toast (25). Any other
 * code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filemanager.QuickofficeFileManager;

public class FileManagerHandler extends Handler {
	final QuickofficeFileManager fileManager;

	public FileManagerHandler(QuickofficeFileManager manager) {
		fileManager = manager;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 45:
			// arg1 is the visible count. Any positive value shows the toolbar; zero or less sets
			// it GONE.
			int visibleCount = msg.arg1;
			View toolbar = fileManager.findViewById(ResourceHelper.getViewId("file_list_toolbar"));
			int oldVisibility = toolbar.getVisibility();
			toolbar.setVisibility(visibleCount > 0 ? View.VISIBLE : View.GONE);
			int newVisibility = toolbar.getVisibility();
			Button cutButton = (Button) fileManager.findViewById(ResourceHelper.getViewId("cut_multiple_selection"));
			Button deleteButton = (Button) fileManager.findViewById(ResourceHelper.getViewId("delete_multiple_selection"));
			// Only cut and delete are switched, and both are disabled while the current path is
			// virtual.
			if(QuickofficeFileManager.isVirtualFile(fileManager.currentPath)) {
				cutButton.setEnabled(false);
				deleteButton.setEnabled(false);
			} else {
				cutButton.setEnabled(true);
				deleteButton.setEnabled(true);
			}
			// Scrolls only on the change from hidden to visible, so repeated messages while the
			// toolbar is shown do not scroll again.
			if(oldVisibility != newVisibility && newVisibility == View.VISIBLE) {
				QuickofficeFileManager.requestSelectedItemScrollOf(fileManager, toolbar);
			}
			break;
		case 44:
			// When obj is null, the dialog gets arg1 and arg2; otherwise obj.toString() replaces
			// arg2.
			TitledMessageDialog md = msg.obj == null ? new TitledMessageDialog(QuickofficeFileManager.getContextOf(fileManager), msg.arg1, msg.arg2) : new TitledMessageDialog(QuickofficeFileManager.getContextOf(fileManager), msg.arg1, msg.obj.toString());
			md.show();
			break;
		case 46:
			fileManager.refreshFileList();
			QuickofficeFileManager.getFileListViewOf(fileManager).invalidateViews();
			break;
		case 30:
			String selectFile = (String) msg.obj;
			int pos = QuickofficeFileManager.getFileListAdapterOf(fileManager).indexOfName(selectFile);
			
			QuickofficeFileManager.getFileListViewOf(fileManager).setSelection(pos);
			QuickofficeFileManager.getFileListAdapterOf(fileManager).loadDirectory(null, false);
			break;
		case 31:
			// An arg1 of -1 does nothing. Otherwise the row's top is placed 60 pixels above the
			// list bottom, so an 800-pixel list puts it at 740.
			if(msg.arg1 != -1) {
				int listHeight = QuickofficeFileManager.getFileListViewOf(fileManager).getHeight();
				QuickofficeFileManager.getFileListViewOf(fileManager).setSelectionFromTop(msg.arg1, listHeight-60);
				QuickofficeFileManager.getFileListAdapterOf(fileManager).loadDirectory(null, false);
			}
			break;
		case 25:
			Toast.makeText(QuickofficeFileManager.getContextOf(fileManager), ResourceHelper.getStringId("paste_finished"), Toast.LENGTH_LONG).show();
			break;
		}
	}
}
