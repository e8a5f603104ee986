package com.qo.android.updates;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import unnamed.UpdateInfo;

/**
 * The dialog used for actually initiating update action
 */
public class NotifyingDialogActivity
    extends Activity
{
    private UpdateInfo updateInfo = null;

    /**
     * Opens updateInfo.url in a viewer, then records updateVersion as handled, which also cancels
     * the update notification, and finishes.
     */
    private void launchUpdate()
    {
        Intent intent = new Intent();
        MyStartupIntentReceiver instance = MyStartupIntentReceiver.getInstance();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(updateInfo.url));
        startActivity(intent);
        instance.setVersion(false, updateInfo.updateVersion, this);
        finish();
        return;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The extra named "url" holds the whole UpdateInfo that NotifyingService put there, not
        // only a URL.
        this.updateInfo = (UpdateInfo) getIntent().getSerializableExtra("url");
        this.launchUpdate();
    }
}
