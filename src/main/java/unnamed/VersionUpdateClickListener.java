package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qo.android.updates.MyStartupIntentReceiver;

/**
 * The Class VersionUpdateClickListener.
 */
class VersionUpdateClickListener implements DialogInterface.OnClickListener {
	/** The receiver. */
	final MyStartupIntentReceiver receiver;

	/** The dialog. */
	final UpdateDialog dialog;

	/** The update info. */
	final UpdateInfo updateInfo;

	/** The context. */
	final Context context;

	/**
	 * Instantiates a new version update click listener.
	 * 
	 * @param updateDialog
	 *            the update dialog
	 * @param ctx
	 *            the ctx
	 * @param rec
	 *            the rec
	 * @param ui
	 *            the ui
	 */
	VersionUpdateClickListener(UpdateDialog updateDialog, Context ctx,
			MyStartupIntentReceiver rec, UpdateInfo ui) {
		// updateInfo must be non-null by click time, since onClick reads updateVersion from it.
		dialog = updateDialog;
		context = ctx;
		receiver = rec;
		updateInfo = ui;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// The clicked button is ignored; the stored dialog dismisses and records the offered
		// version.
		this.dialog.dismissAndRecord(context, receiver, updateInfo.updateVersion);
	}
}
