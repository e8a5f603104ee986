/*
 * Keeps the pending update version and the time the next update check is counted from, stored in
 * preferences under "need_update" and "time_update". On each broadcast the receiver reloads that
 * state and sets a repeating wakeup alarm that broadcasts to RepeatingAlarm, first after one
 * minute and then every seven days. getVersion and isUpdateDue reload from preferences when their
 * field still holds its default. setVersion saves the new version along with updateTime and clears
 * the update notification posted by NotifyingService.
 */
package com.qo.android.updates;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.qo.android.filemanager.QuickofficeFileManager;
import com.qo.logger.Log;

import java.util.Date;

public class MyStartupIntentReceiver
    extends BroadcastReceiver
{
    /** The version an update is pending for */
    private String version = "0.0.0";

    /** The time from which the next update check is counted */
    private long updateTime = 0;

    /** The singleton instance */
    private static MyStartupIntentReceiver instance = null;

    public MyStartupIntentReceiver()
    {
        // Each construction, including one made by the system to deliver a broadcast, replaces the
        // shared instance, so getInstance returns the most recently created receiver.
        instance = this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // State is reloaded before scheduling; the delay passed is 60,000 ms, so the first check
        // fires one minute after this broadcast.
        loadState(context);
        //fetch once per 7 days
        scheduleAlarm(context, (1000 * 60) * 1);
    }

    public static synchronized MyStartupIntentReceiver getInstance()
    {
        if (instance == null)
        {
            instance = new MyStartupIntentReceiver();
        }
        return instance;
    }

    /** Schedules the check for next update */
    public static void scheduleAlarm(Context context, int timeNextCall)
    {
        // Construct an intent that will execute the RepeatingAlarm
        Intent i = new Intent(context, RepeatingAlarm.class);
        // Request code 0 with no flags yields a PendingIntent that matches on every call, so
        // setRepeating replaces the earlier alarm instead of adding another.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);

        // elapsedRealtime counts from boot including deep sleep, which is the clock
        // ELAPSED_REALTIME_WAKEUP expects.
        long firstTime = SystemClock.elapsedRealtime();
        firstTime += timeNextCall;
        //repeat every week.
        long timeToRepeat = false ? 1000 * 60 * 5 : 1000 * 60 * 60 * 24 * 7;

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The condition above is constantly false, so the interval is 604,800,000 ms, seven days.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, timeToRepeat, pi);
    }

    /** Restore saved state */
    private void loadState(Context context)
    {
        SharedPreferences prefs = QuickofficeFileManager.getQoPreferences(context);
        // The defaults "0.0.0" and 0 mean nothing is saved; getVersion and isUpdateDue treat them
        // as a cue to reload.
        version = prefs.getString("need_update", "0.0.0");
        updateTime = prefs.getLong("time_update", 0);
    }

    public void setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
    }

    /** Save current state */
    public void saveState(Context context)
    {
        try
        {
            final SharedPreferences prefs = QuickofficeFileManager.getQoPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("need_update", version);
            editor.putLong("time_update", updateTime);
            // commit writes synchronously; any failure here is logged, not rethrown to the caller.
            editor.commit();
        }
        catch (Throwable t)
        {
            Log.error(t);
        }
    }

    /**
     * Sets (and saves) the version identifiers
     */
    public void setVersion(boolean newUpdate, String nv, Context context)
    {
        version = nv;
        saveState(context);
        // Clearing after saving keeps the user from being prompted again for the version just
        // recorded.
        cancelNotification(context);
    }

    public void cancelNotification(Context context)
    {
        NotificationManager notificationManager = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);
        // The same id NotifyingService posts under, so only that update notification is removed.
        notificationManager.cancel(NotifyingService.notificationId);
    }

    public String getVersion(Context context)
    {
        // Reloading only while the default remains avoids a preferences read on every call once a
        // version is known.
        if ("0.0.0".equals(version))
        {
            loadState(context);
        }
        return version;
    }

    public boolean isUpdateDue(Context context)
    {
        long now = new Date().getTime();

        //if saved state is corrupted or
        if (!(updateTime != 0))
        {
            //try again
            loadState(context);
            //--and if still dont have
            if (!(updateTime != 0))
            {
                //pass
                return true;
            }
        }
        // Due once seven days have passed: with updateTime = T, this returns false until now
        // reaches T + 604,800,000 ms.
        return updateTime + (1000 * 60 * 60 * 24 * 7) <= now;
    }
}
