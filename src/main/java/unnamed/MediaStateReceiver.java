/*
 * Reacts to storage broadcasts. When the media is ejecting, or external storage is neither mounted
 * nor mounted read-only, it dismisses any registered progress dialog and hands off to the file
 * manager's unmounted-storage handling.
 */
package unnamed;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.qo.android.filemanager.QuickofficeFileManager;

public class MediaStateReceiver extends BroadcastReceiver {

	QuickofficeFileManager fileManager;
	/**
	 * Static, so the dialog set through setProgressDialog is shared by all receivers and is
	 * cleared after an unmount.
	 */
	private static Dialog progressDialog;

	public MediaStateReceiver(QuickofficeFileManager fileManager) {
		this.fileManager = fileManager;
	}

	public static void setProgressDialog(Dialog dlg) {
		progressDialog = dlg;
	}

	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String state = Environment.getExternalStorageState();

		if (intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)
				|| (!isExternalStorageMounted()
				&& !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY))) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			progressDialog = null;

			fileManager.handleUnmountedStorage(false);
		}
	}
}
