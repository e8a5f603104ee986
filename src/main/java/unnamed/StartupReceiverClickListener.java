package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qo.android.updates.MyStartupIntentReceiver;

/**
 * The Class StartupReceiverClickListener.
 */
class StartupReceiverClickListener implements DialogInterface.OnClickListener {
	
	/** The receiver. */
	final MyStartupIntentReceiver receiver;
	
	/** The dialog. */
	final UpdateDialog dialog;
	
	/** The context. */
	final Context context;
	
	/**
	 * Instantiates a new startup receiver click listener.
	 *
	 * @param updateDialog the update dialog
	 * @param ctx the ctx
	 * @param rec the rec
	 */	StartupReceiverClickListener(UpdateDialog updateDialog, Context ctx, 
	          MyStartupIntentReceiver rec){
        // These references are kept for the click.
        dialog = updateDialog;
        context = ctx;
        receiver = rec;
    }
	
	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		// The clicked button and the passed dialog are ignored. The stored dialog dismisses and
		// snoozes using the stored context and receiver.
		this.dialog.dismissAndSnooze(context, receiver);
	}
}
