/*
 * Button listener that dismisses the dialog, whichever button was pressed. The stored file manager
 * is not read by onClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.filemanager.QuickofficeFileManager;

public class DialogDismissClickListener implements DialogInterface.OnClickListener {
	final QuickofficeFileManager manager;
	public DialogDismissClickListener(QuickofficeFileManager manager) {
		this.manager = manager;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
