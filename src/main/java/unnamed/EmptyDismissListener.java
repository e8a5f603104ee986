/*
 * Dismiss listener that does nothing when a dialog closes. It keeps the file manager it was built
 * with.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.filemanager.QuickofficeFileManager;

public class EmptyDismissListener implements DialogInterface.OnDismissListener {
	final QuickofficeFileManager manager;
	
	public EmptyDismissListener(QuickofficeFileManager manager) {
		this.manager = manager;
	}
	
	public void onDismiss(DialogInterface dialog) {}
}
