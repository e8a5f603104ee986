package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qo.android.updates.MyStartupIntentReceiver;

/**
 * The Class UrlUpdateClickListener.
 */
class UrlUpdateClickListener implements DialogInterface.OnClickListener {
	

	
	/** The update info. */
	final UpdateInfo updateInfo;
	
	/** The receiver. */
	final MyStartupIntentReceiver receiver;
	
	/** The dialog. */
	final UpdateDialog dialog;
	
	/** The context. */
	final Context context;
	
	/**
	 * Instantiates a new url update click listener.
	 *
	 * @param updateDialog the update dialog
	 * @param ctx the ctx
	 * @param ui the ui
	 * @param rec the rec
	 */
	UrlUpdateClickListener(UpdateDialog updateDialog, Context ctx, UpdateInfo ui,
	      MyStartupIntentReceiver rec){
        // The URL and version are read from updateInfo only at click time.
        dialog = updateDialog;
        context = ctx;
        updateInfo = ui;
        receiver = rec;
    }
	
	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int whichButton)

	{
		// The clicked button is ignored; the stored dialog opens the update URL, passes the
		// version and dismisses.
		this.dialog.openUpdateLinkAndDismiss(context, updateInfo.url, receiver, updateInfo.updateVersion);
	}
}
