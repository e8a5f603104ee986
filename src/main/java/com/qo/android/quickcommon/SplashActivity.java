/*
 * Shows a splash dialog as soon as the activity is created and hands it a dismiss listener built
 * around this activity. The static initSplash only calls the private prepare hook, whose body is
 * empty, so calling it changes nothing.
 */
package com.qo.android.quickcommon;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import unnamed.SplashDismissListener;
import unnamed.SplashDialog;

public class SplashActivity extends Activity {
    
    private static final Object lock = new Object();
    private final Handler handler = new Handler();
    private boolean ready = true;
    
    private void prepare() {
        
    };
    
    public static void initSplash(SplashActivity splash) {
        splash.prepare();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        SplashDialog mLogo = new SplashDialog(this);
        mLogo.setDismissListener(new SplashDismissListener(SplashActivity.this));
        mLogo.showSplash();
            

    }
}
