package com.qo.android.quickcommon;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;

import com.qo.android.filemanager.IOSPListener;
import com.qo.android.filemanager.QuickofficeFileManager;

import oms.frmwork.gesture.GestureEvent;

import unnamed.ActivityHost;
import unnamed.ContextProbeReceiver;
import unnamed.MultitouchGestureState;

/**
 * Base activity that turns ZOOM gesture events into scale calls on a MultitouchGestureState and
 * keeps a ContextProbeReceiver registered only while the activity is resumed.
 */
public abstract class PdfActivity extends Activity implements IOSPListener {

    public static final int ZOOM = 0x7;

    private ContextProbeReceiver receiver;
    private String lastModified;
    protected MultitouchGestureState listener;
    public float scaleForZoom = 0.0f;

    /**
     * Multitouch Gesture event listener
     * @param ev the multitouch gesture event
     * @return true if dispatched, false if not
     */
    public boolean dispatchGestureEvent(GestureEvent ev) {

        if (listener == null) {
            return false;
        }

        // Only ZOOM events are consumed. Any other type, or having no listener, returns false so
        // the caller can handle the event itself.
        if (ev.getType() == ZOOM) {
            
            listener.setPinching(true);

            if (ev.getScale() != 0.0f) {
                // Scales between 0.9 and 1.1 are ignored so small jitter does not replace a stored
                // value. For example, 1.05 is dropped and 1.2 is kept.
                if (ev.getScale() > 1.1 || ev.getScale() < 0.9) {
                    scaleForZoom = ev.getScale();
                }
            } else {
                //  Scale factor doesn't always come with the other events
                //  so I save what I get and throw it along when the scale finally happens
                if (scaleForZoom != 0.0f) {
                    // Both events are synthetic moves at the gesture centre with fixed times. They
                    // must be set on the listener before dispatchScale.
                    MotionEvent event1 = MotionEvent.obtain(100, 100, MotionEvent.ACTION_MOVE, ev.centerX(), ev.centerY(), 0);
                    MotionEvent event2 = MotionEvent.obtain(100, 100, MotionEvent.ACTION_MOVE, ev.centerX(), ev.centerY(), 0);
                    listener.setEvents(event1, event2);
                    listener.dispatchScale(scaleForZoom);
                }
                // This is cleared even when nothing was dispatched, so a stale scale never carries
                // into the next gesture.
                scaleForZoom = 0.0f;
                listener.setPinching(false);
            }
            
            return true;
        }
        
        return false;
    }
    
    public boolean isMultiTouchStarted() {
        return false;
    }

    /**
     * Callback method for Activity.onCreate
     * - Overridden to retrieve last modified time from the Intent Extra fields
     * @param savedInstanceState Activity Instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the launching Intent has no "last_modified" extra.
        lastModified = getIntent().getStringExtra("last_modified");
    }

    /**
     * @return The last modified date stamp from the Intent that launched this Activity
     */
    public String getLastModified() {
        return lastModified;
    }

    /**
     * Callback method for IOSPListener.onOSPEvent
     * @param type  the OSP Event's type
     * @param param an Integer associated with the OSP Event
     */
    @Override
    public void onOSPEvent(int type, int param) {
        SharedPreferences prefs = QuickofficeFileManager.getQoPreferences(this);
        // If the key is unset, an empty string is broadcast. The broadcast is the same whatever
        // type and param are.
        String key = prefs.getString(ActivityHost.filePathKey, "");
        sendBroadcast(key);
    }

    /**
     * Callback method for Activity.onPause
     * - This method handles unregistration of the Broadcast Receiver for the Activity
     */
    @Override
    protected void onPause() {
        // This pairs with the registration in onResume, so the receiver is only registered while
        // the activity is in the foreground.
        unregisterReceiver(receiver);
        super.onPause();
    }

    /**
     * Callback method for Activity.onResume
     * - This method handles registration of the Broadcast Receiver for the Activity
     */
    @Override
    protected void onResume() {
        super.onResume();
        // One receiver is created lazily and reused across every pause/resume cycle.
        if (receiver == null) {
            receiver = new ContextProbeReceiver(this);
        }
        registerReceiver(receiver, ContextProbeReceiver.getProbeFilter());
    }

    /**
     * Disables the search request for this Activity.
     * @return This method always returns false.
     */
    @Override
    public boolean onSearchRequested() {
        return false;
    }

    /**
     * Allows Broadcasts to be sent to ContextProbes 
     * @param action The broadcast action to be passed to the probes
     */
    @Override
    public void sendBroadcast(String action) {
        ContextProbeReceiver.sendContextUpdate(this, action);
    }

    public void setTouchEventListener(MultitouchGestureState mtListener) {
        listener = mtListener;
    }
}
