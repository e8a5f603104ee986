/*
 * Seven slideshow buttons are inflated into this layout in the constructor, fetched and wired to
 * this view in onFinishInflate, and each click is forwarded to a ViewLifecycle listener. Callers
 * set which of resume, pause or stop shows and enable the backward and forward pairs; these
 * setters need the buttons assigned in onFinishInflate, so they must not run before it.
 */
package com.qo.android.quickpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qo.android.base.ResourceHelper;

import unnamed.ViewLifecycle;

public class SlideshowControls extends LinearLayout implements View.OnClickListener {
    private Button firstButton;
    private Button lastButton;
    /**
     * Receives button clicks; while it is null, clicks are dropped.
     */
    private ViewLifecycle listener;
    private Button nextButton;
    private Button pauseButton;
    private Button previousButton;
    private Button resumeButton;
    private Button stopButton;

    public SlideshowControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(ResourceHelper.getLayoutId("quickpoint_slideshow_controls"), this, true);
    }

    public void showPlaybackState(int state) {
        // Exactly one of resume, pause and stop is visible. State 1
        // shows pause, 2 shows resume, and any other value shows stop.
        if (state == 1) {
            this.resumeButton.setVisibility(View.GONE);
            this.pauseButton.setVisibility(View.VISIBLE);
            this.stopButton.setVisibility(View.GONE);
        } else if (state == 2) {
            this.resumeButton.setVisibility(View.VISIBLE);
            this.pauseButton.setVisibility(View.GONE);
            this.stopButton.setVisibility(View.GONE);
        } else {
            this.resumeButton.setVisibility(View.GONE);
            this.pauseButton.setVisibility(View.GONE);
            this.stopButton.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(ViewLifecycle listener) {
        this.listener = listener;
    }

    /**
     * First and previous are always enabled or disabled together, as are next and last below.
     */
    public void setBackEnabled(boolean back) {
        this.firstButton.setEnabled(back);
        this.previousButton.setEnabled(back);
    }

    public void setForwardEnabled(boolean forward) {
        this.nextButton.setEnabled(forward);
        this.lastButton.setEnabled(forward);
    }

    public void onClick(View v) {
        // Buttons map to callbacks by identity: first to onStart, previous to onResume, resume to
        // onShow, pause to onHide, stop to onDestroy, next to onPause and last to onStop. A
        // maintainer changing a button must change the matching listener method, not one suggested
        // by its name.
        if (this.listener != null) {
            if (v == this.firstButton) {
                this.listener.onStart();
            } else if (v == this.previousButton) {
                this.listener.onResume();
            } else if (v == this.resumeButton) {
                this.listener.onShow();
            } else if (v == this.pauseButton) {
                this.listener.onHide();
            } else if (v == this.stopButton) {
                this.listener.onDestroy();
            } else if (v == this.nextButton) {
                this.listener.onPause();
            } else if (v == this.lastButton) {
                this.listener.onStop();
            }
        }
    }

    /**
     * The inflater calls this after the constructor has attached the layout's children, so every
     * lookup finds a button; each uses this view as its click listener.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.firstButton = (Button) findViewById(ResourceHelper.getViewId("first_slide"));
        this.firstButton.setOnClickListener(this);
        this.previousButton = (Button) findViewById(ResourceHelper.getViewId("previous_slide"));
        this.previousButton.setOnClickListener(this);
        this.resumeButton = (Button) findViewById(ResourceHelper.getViewId("resume_slideshow"));
        this.resumeButton.setOnClickListener(this);
        this.pauseButton = (Button) findViewById(ResourceHelper.getViewId("pause_slideshow"));
        this.pauseButton.setOnClickListener(this);
        this.stopButton = (Button) findViewById(ResourceHelper.getViewId("stop_slideshow"));
        this.stopButton.setOnClickListener(this);
        this.nextButton = (Button) findViewById(ResourceHelper.getViewId("next_slide"));
        this.nextButton.setOnClickListener(this);
        this.lastButton = (Button) findViewById(ResourceHelper.getViewId("last_slide"));
        this.lastButton.setOnClickListener(this);
    }
}
