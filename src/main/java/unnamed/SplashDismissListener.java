/*
 * Runs splash setup when a dialog closes: on dismiss it calls SplashActivity.initSplash with the
 * activity given at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.quickcommon.SplashActivity;

public class SplashDismissListener implements DialogInterface.OnDismissListener
{
    final SplashActivity activity;

    public SplashDismissListener( SplashActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss( DialogInterface dialog )
    {
        SplashActivity.initSplash( this.activity );
    }
}
