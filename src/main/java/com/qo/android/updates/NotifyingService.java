/*
 * Runs an UpdateCheckTask on a background thread started in onCreate and posts update
 * notifications through postNotification. A notification shows the update's title and message,
 * falling back to localized strings when either is null, and tapping it opens
 * NotifyingDialogActivity with the UpdateInfo attached under the "url" extra. Clients bind through
 * a NotifyingServiceBinder, and onDestroy opens stopSignal, a condition created closed in
 * onCreate.
 */
package com.qo.android.updates;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.ConditionVariable;
import android.os.IBinder;

import com.qo.android.base.ResourceHelper;

import unnamed.NotifyingServiceBinder;
import unnamed.UpdateCheckTask;
import unnamed.UpdateInfo;

public class NotifyingService
    extends Service
{
    /** The notification identifier */
    public static final int notificationId = ResourceHelper.getLayoutId("quickoffice");

    /** The notification manager */
    private NotificationManager notificationManager;
    /** Stop signal */
    private ConditionVariable stopSignal;

    /**
     * Built at field initialization with this service, but runs only once onCreate starts its
     * thread.
     */
    private Runnable worker = new UpdateCheckTask(this);

    private void showNotification(int icon, UpdateInfo newUpdate)
    {
        final CharSequence defaultMessage = getString(ResourceHelper.getStringId("Update_available")); 
        CharSequence message = getString(ResourceHelper.getStringId("Update_Now"));
        
        // Only null falls back to the default; an empty title from the update is kept as is.
        final CharSequence updateTitle = newUpdate.updateTitle != null ? newUpdate.updateTitle
            : defaultMessage;
        final CharSequence updateMsg = newUpdate.updateMessage != null ? newUpdate.updateMessage
            : message;

        Notification notification = new Notification(icon, updateTitle, System.currentTimeMillis());
        Intent newUpdateDialogIntent = new Intent(this, NotifyingDialogActivity.class);
        newUpdateDialogIntent.putExtra("url", newUpdate);
        // FLAG_UPDATE_CURRENT puts this update's extras into any existing matching PendingIntent.
        PendingIntent dialogPIntent = PendingIntent.getActivity(this, 0, newUpdateDialogIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        /* update dialog */
        notification.setLatestEventInfo(this, updateTitle, updateMsg, dialogPIntent);
        // Every post reuses one id, so a newer update replaces the earlier notification rather
        // than stacking beside it.
        notificationManager.notify(notificationId, notification);
        return;
    }

    public static void postNotification(NotifyingService caller, int icon, UpdateInfo newUpdate)
    {
        // Relies on notificationManager, which is set only in onCreate.
        caller.showNotification(icon, newUpdate);
    }

    /** This is what the notifier is bound to */
    private final IBinder binder = new NotifyingServiceBinder(this);

    /**
     * {@inheritDoc}
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    @Override
    public void onCreate()
    {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Thread thread = new Thread(null, this.worker, "NotifyingService");
        // Created closed and assigned before the thread starts, so the field is set by the time
        // the worker runs.
        this.stopSignal = new ConditionVariable(false);
        thread.start();
    }

    @Override
    public void onDestroy()
    {
        this.stopSignal.open();
    }

}
