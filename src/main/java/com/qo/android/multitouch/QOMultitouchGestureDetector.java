/*
 * Forwards touch events to a multitouch engine, but only once a gesture state object is present.
 * On the first such touch it looks up the render view in the hosting Activity and hands it to that
 * state. onStop stops the engine if one exists.
 */
package com.qo.android.multitouch;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.qo.android.base.ResourceHelper;

import unnamed.GestureHolder;
import unnamed.MultitouchEngine;
import unnamed.MultitouchGestureState;

public class QOMultitouchGestureDetector {

    /**
     * Told of each step of a pinch: the two events and the spread factor since it started.
     */
    public interface OnMultitouchGestureListener {
        boolean onZoom(MotionEvent e0, MotionEvent e1, float scaleFactor);
    }

    private GestureHolder gestureListener = new GestureHolder(this);
    private Context context;
    private View renderView;
    private MultitouchGestureState touchHandler;
    private MultitouchEngine engine;

    public QOMultitouchGestureDetector(OnMultitouchGestureListener listener) {
    }

    /**
     * The context is kept for the render-view lookup in onTouchEvent, where it must be an Activity
     * for the cast to succeed.
     */
    public QOMultitouchGestureDetector(Context context, OnMultitouchGestureListener listener) {
        this.context = context;
    }

    public void onStop() {
        if (engine != null) {
            engine.stop();
        }
    }

    /**
     * Returns false without consuming anything while no gesture state is set; otherwise the
     * engine's return value says whether the event was handled.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchHandler == null)
            return false;
        
        if (renderView == null) {
            // The view is cached after the first lookup, so the lookup runs again on later touches
            // only while findViewById keeps returning null.
            renderView = ((Activity) context).findViewById(ResourceHelper.getViewId("cer_render_view"));
            touchHandler.setView(renderView);
        }

        return engine.onTouchEvent(ev);
    }

}
