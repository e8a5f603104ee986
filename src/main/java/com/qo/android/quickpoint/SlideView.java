/*
 * Draws one slide from a CachedDrawable scaled into the view's padded area, and turns presses into
 * span clicks or an edit dialog. setAdapter fixes the content frame and aspect ratio that
 * onMeasure, computeScale, onDraw and findSpan all read, so it and setQuickpoint must be called
 * before the view is measured or attached. A press records the span under the finger; the release
 * posts a delayed click for it unless a long press cleared it first.
 */
package com.qo.android.quickpoint;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qo.android.base.ResourceHelper;

import unnamed.CachedDrawable;
import unnamed.EditableHolder;
import unnamed.SpanClickRunnable;
import unnamed.TextEditDialog;

/**
 * Custom view that draws a single slide and reacts to taps on its links.
 */
public class SlideView extends View implements View.OnLongClickListener {
    /**
     * Null until setAdapter; onMeasure and onAttachedToWindow throw while it is null.
     */
    private CachedDrawable adapter;
    /**
     * Content width over content height, e.g. 960 x 540 gives about 1.778.
     */
    private float aspectRatio;
    private float contentHeight;
    private float contentWidth;
    private float downX;
    private float downY;
    /**
     * Set when a long press opened the dialog, so the next release neither clicks a span nor
     * repeats the lookup; that release or a cancel clears it.
     */
    private boolean longClickFired;
    private ClickableSpan pressedSpan;
    private EditableHolder pressedTarget;
    private final int disabledColor = getResources().getColor(ResourceHelper.getColorId("QP_disabled_slide_background"));
    private Quickpoint quickpoint;
    /**
     * Background as inflated, kept so applyOrientation can restore it after landscape removed it.
     */
    private Drawable originalBackground;

    /**
     * Returns the clickable span under the touch point, after mapping the view
     * coordinates of the event into the slide content frame.
     */
    private ClickableSpan findSpan(MotionEvent ev) {
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingBottom = getPaddingBottom();
        int paddingRight = getPaddingRight();
        int width = getWidth() - paddingLeft - paddingRight;
        int height = getHeight() - paddingTop - paddingBottom;
        // Dividing by these scales maps view points back to content. Example: no padding, a
        // 480-wide view and 960-wide content give sx = 0.5, so a touch at x = 100 looks up content
        // x = 200.
        float sx = width / contentWidth;
        float sy = height / contentHeight;
        ClickableSpan span = adapter.getSpanAt((ev.getX() - paddingLeft) / sx, (ev.getY() - paddingTop) / sy);
        if (span != null) {
            // A span hit redraws the slide, so the span's highlight shows.
            adapter.scheduleRedraw(false);
        }
        return span;
    }

    public static CachedDrawable getAdapter(SlideView view) {
        return view.adapter;
    }

    /**
     * No editable target is looked up; always returns null.
     */
    private EditableHolder findTarget(float x, float y) {
        return null;
    }

    public SlideView(Context context) {
        super(context);
        init();
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Starting disabled makes onDraw paint the disabled color until a caller enables the view.
        setEnabled(false);
        setDrawingCacheEnabled(true);
        setLongClickable(true);
        setOnLongClickListener(this);
    }

    /**
     * Posts a click on the specified span after a short delay.
     */
    private void scheduleSpanClick(ClickableSpan span) {
        Runnable click = new SpanClickRunnable(this, span);
        postDelayed(click, 1500L);
    }

    private void launchSlideshow() {
        // The context must be a Quickpoint; any Throwable from building or showing the dialog
        // shows the save-failed dialog instead.
        try {
            new TextEditDialog((Quickpoint) getContext(), adapter, pressedTarget).show();
        } catch (Throwable e) {
            ((Quickpoint) getContext()).showSaveFailed().show();
        }
    }

    public float computeScale(int width, int height) {
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingBottom = getPaddingBottom();
        int paddingRight = getPaddingRight();
        width = width - (paddingLeft + paddingRight);
        height = height - (paddingTop + paddingBottom);
        float boundedWidth = height * this.aspectRatio;
        // Inner width over the width the slide fills at this height, never below 1. Example: no
        // padding, 1000 x 500 and ratio 16/9 fit the slide 888 wide, giving about 1.126; when
        // width limits the slide the result is 1.
        return Math.max(1.0f, ((float) width) / ((float) (((int) Math.min((float) width, boundedWidth)) + (paddingLeft + paddingRight))));
    }

    public void applyOrientation(int orientation) {
        // Landscape drops the background and padding; other orientations restore the background
        // saved in onFinishInflate.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setBackgroundDrawable(null);
            setPadding(0, 0, 0, 0);
            return;
        }
        // Padding cleared in landscape is not set again here.
        setBackgroundDrawable(this.originalBackground);
    }

    /**
     * Set the adapter to use to draw the slide for this view.
     */
    public void setAdapter(CachedDrawable adapter) {
        // Bounds are read once here, so later changes to them take effect only on the next call.
        this.adapter = adapter;
        RectF frame = adapter.getBounds();
        this.contentWidth = frame.width();
        this.contentHeight = frame.height();
        this.aspectRatio = this.contentWidth / this.contentHeight;
    }

    public void setQuickpoint(Quickpoint quickoint) {
        this.quickpoint = quickoint;
    }

    @Override
    protected void onAttachedToWindow() {
        if (this.adapter == null) {
            throw new IllegalStateException("SlideAdapter should be set before use");
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingBottom = getPaddingBottom();
        int paddingRight = getPaddingRight();
        int w = getWidth() - paddingLeft - paddingRight;
        int h = getHeight() - paddingTop - paddingBottom;
        canvas.save();
        // Each axis is scaled separately; onMeasure sizes the view to the slide ratio, so the two
        // scales stay nearly equal.
        float scaleX = w / this.contentWidth;
        float scaleY = h / this.contentHeight;
        canvas.translate((float) paddingLeft, (float) paddingTop);
        canvas.scale(scaleX, scaleY);
        canvas.clipRect(0.0f, 0.0f, this.contentWidth, this.contentHeight);
        if (isEnabled() && this.adapter.hasPicture()) {
            canvas.drawColor(-1);
            this.adapter.drawCached(canvas);
        } else {
            canvas.drawColor(this.disabledColor);
        }
        canvas.restore();
    }

    protected void onFinishInflate() {
        this.originalBackground = getBackground();
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setBackgroundDrawable(null);
            setPadding(0, 0, 0, 0);
        }
    }

    public boolean onLongClick(View v) {
        // Clearing the span stops the following release from clicking it; the long press counts as
        // consumed only when a target was pressed.
        this.pressedSpan = null;
        this.adapter.reset();
        this.adapter.scheduleRedraw(false);
        if (this.pressedTarget != null) {
            this.longClickFired = true;
            launchSlideshow();
        }
        return this.pressedTarget != null;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.adapter == null) {
            throw new IllegalStateException("SlideAdapter should be set before use");
        }
        // Size comes from quickpoint's initStorageReceiver and isRecentlyFinished, not the measure
        // specs.
        int widthMode = this.quickpoint.initStorageReceiver();
        int heightMode = this.quickpoint.isRecentlyFinished();
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingBottom = getPaddingBottom();
        int paddingRight = getPaddingRight();
        widthMode -= paddingLeft + paddingRight;
        heightMode -= paddingTop + paddingBottom;
        float boundedHeight = ((float) widthMode) / this.aspectRatio;
        float boundedWidth = ((float) heightMode) * this.aspectRatio;
        // Example: no padding, 1000 x 500 and ratio 16/9 measure min(1000, 888.9) = 888 by
        // min(500, 562.5) = 500.
        setMeasuredDimension((paddingLeft + paddingRight) + ((int) Math.min((float) widthMode, boundedWidth)), ((int) Math.min((float) heightMode, boundedHeight)) + (paddingTop + paddingBottom));
    }

    public boolean onTouchEvent(MotionEvent ev) {
        boolean z = true;
        // super runs the framework's press handling, which is what triggers onLongClick.
        super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (this.pressedSpan != null && !this.longClickFired) {
                    scheduleSpanClick(this.pressedSpan);
                    return true;
                }
                // Otherwise handled the same way as a press
            case MotionEvent.ACTION_DOWN:
                // On a release without a span this repeats the lookup at the release point; the
                // event is claimed only when a span or target was found.
                if (!this.longClickFired) {
                    this.downX = ev.getX();
                    this.downY = ev.getY();
                    this.pressedSpan = findSpan(ev);
                    this.pressedTarget = findTarget(this.downX, this.downY);
                } else {
                    this.longClickFired = false;
                }
                if (this.pressedSpan == null && this.pressedTarget == null) {
                    z = false;
                }
                return z;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops all press state; this and any other action return false.
                this.longClickFired = false;
                this.adapter.reset();
                this.pressedSpan = null;
                this.pressedTarget = null;
                break;
        }
        return false;
    }
}
