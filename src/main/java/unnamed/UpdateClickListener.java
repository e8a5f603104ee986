/*
 * Handles clicks on update dialogs. Whatever button was pressed, it calls
 * UpdateDialog.openUpdateLinkAndDismiss with the context, the update's url and version, and the
 * receiver, all fixed at construction.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qo.android.updates.MyStartupIntentReceiver;

/** Listener added to update dialogs */
class UpdateClickListener implements DialogInterface.OnClickListener {

    final UpdateDialog installer;

    /** actual context*/
    final Context context;

    /** Update object */
    final UpdateInfo update;

    final MyStartupIntentReceiver receiver;

    UpdateClickListener(UpdateDialog installer, Context context, UpdateInfo update,
            MyStartupIntentReceiver receiver) {
        this.installer = installer;
        this.context = context;
        this.update = update;
        this.receiver = receiver;
    }

    /** @see DialogInterface.OnClickListener#onClick(DialogInterface, int) */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        installer.openUpdateLinkAndDismiss(context, update.url, receiver, update.updateVersion);
    }
}
