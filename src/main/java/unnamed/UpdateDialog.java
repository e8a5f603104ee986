package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qo.android.base.ResourceHelper;
import com.qo.android.updates.MyStartupIntentReceiver;

import java.util.Date;

/**
 * Default update dialog for users.
 */
public class UpdateDialog {
    /**
     * Created once in the constructor. show(), getDialog() and the dismiss helpers all act on this
     * instance.
     */
    private Dialog dialog;

    /**
     * Create an update dialog, which will offer the user the options of showing the update link.
     * 
     * @param context Context to use.
     * @param startup true for the variant with OK and cancel buttons only.
     * @param info Update infos.
     */
    public UpdateDialog(Context context, boolean startup, final UpdateInfo info) {
        // The title defaults to the app name and is replaced by the update's own title when one is
        // given.
        String dialogTitle = context.getString(ResourceHelper.getStringId("app_name1"));

        if (info.updateTitle != null) {
            dialogTitle = info.updateTitle;
        }

        final Context dialogContext = context;
        final MyStartupIntentReceiver intentReceiver = MyStartupIntentReceiver.getInstance();

        AlertDialog.Builder dialogBuilder;

        LayoutInflater inflater = LayoutInflater.from(dialogContext);
        View dialogView = inflater.inflate(ResourceHelper.getLayoutId("dlg_update"), null);
        // The minimum width is in pixels.
        dialogView.setMinimumWidth(280);

        // Without an update message, the layout's own text is kept.
        if (info.updateMessage != null) {
            TextView text = (TextView) dialogView.findViewById(ResourceHelper.getViewId("update_message"));
            text.setText(info.updateMessage);
        }

        // The startup variant offers only OK, which opens the update link, and Cancel. The other
        // variant offers download, never and later.
        if (startup) {
            // Offer the user 2 buttons
            dialogBuilder =
                    new AppDialogBuilder(context).setView(dialogView).setTitle(dialogTitle)
                            .setIcon(ResourceHelper.getDrawableId("qo"))
                            .setNegativeButton(android.R.string.cancel, new UpdateCancelListener(this))
                            .setPositiveButton(android.R.string.ok,
                                    new UrlUpdateClickListener(this, context, info, intentReceiver));
        } else {
            // Show the update download button, ask for never-update-again, and "update later" button
            dialogBuilder =
                    new AppDialogBuilder(context).setView(dialogView).setTitle(dialogTitle)
                            .setIcon(ResourceHelper.getDrawableId("qo"))
                            .setPositiveButton(ResourceHelper.getStringId("checknow"), new UpdateClickListener(this,
                                    context, info, intentReceiver))
                            .setNegativeButton(ResourceHelper.getStringId("checknever"),
                                    new VersionUpdateClickListener(this, context, intentReceiver, info))
                            .setNeutralButton(ResourceHelper.getStringId("checklater"),
                                    new StartupReceiverClickListener(this, context, intentReceiver));
        }

        dialog = dialogBuilder.create();
    }

    /**
     * Do not Update. Snooze.
     * 
     * @param context The Context.
     * @param intentReceiver The receiver.
     */
    final void dismissAndSnooze(final Context context, final MyStartupIntentReceiver intentReceiver) {
        // Stores the current time in milliseconds as the update time and persists it before
        // cancelling the notification and closing.
        intentReceiver.setUpdateTime(new Date().getTime());
        intentReceiver.saveState(context);
        intentReceiver.cancelNotification(context);
        dialog.dismiss();
    }

    /**
     * Do not Update. Never notify again.
     * 
     * @param context The Context.
     * @param intentReceiver The receiver.
     * @param latest the latest version to store
     */
    final void dismissAndRecord(final Context context, final MyStartupIntentReceiver intentReceiver,
            final String latest) {
        // Records latest through setVersion and closes the dialog without opening anything.
        intentReceiver.setVersion(false, latest, context);
        dialog.dismiss();
    }

    /**
     * Open Update Link, and dismiss the dialog.
     * 
     * @param context The context.
     * @param updateUrl The url to open.
     * @param intentReceiver The receiver.
     * @param update The available version.
     */
    final void openUpdateLinkAndDismiss(final Context context, final String updateUrl,
            final MyStartupIntentReceiver intentReceiver, final String update) {
        // If no activity handles the URL, startActivity throws. In that case the version is not
        // recorded and the dialog stays open.
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri.parse(updateUrl));
        context.startActivity(i);

        // The offered version is recorded only after the link was launched.
        intentReceiver.setVersion(false, update, context);
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

}
