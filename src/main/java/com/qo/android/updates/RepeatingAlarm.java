package com.qo.android.updates;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the weekly alarm that MyStartupIntentReceiver sets and starts NotifyingService, which
 * asks the update server.
 */
public class RepeatingAlarm extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        context.startService(new Intent(context, NotifyingService.class));
    }
}
