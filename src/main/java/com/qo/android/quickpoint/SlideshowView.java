package com.qo.android.quickpoint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.qo.android.base.ResourceHelper;

import unnamed.CachedDrawable;
import unnamed.PageSource;
import unnamed.SlideshowController;
import unnamed.ViewLifecycle;

/**
 * This class represents the view that plays a slideshow one slide at a time.
 */
public class SlideshowView extends View implements ViewLifecycle {

    private CachedDrawable adapter;
    /**
     * Content frame for this slide.
     */
    private float contentWidth, contentHeight;
    private SlideshowController player;
    private PageSource deck;

    private StaticLayout messageLayout;
    private SlideshowControls controls;

    /**
     * Index of the slide shown. goToSlide and resumeAt keep it in step with the controls.
     */
    int slideIndex;
    private Quickpoint quickpoint = null;

    /**
     * Constructor that is called when inflating a view from XML.
     * 
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag that is inflating the view.
     */
    public SlideshowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Constructor used when creating the view from code.
     * 
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     */
    public SlideshowView(Context context) {
        super(context);
        initView();
    }

    /**
     * Constructor that is called when inflating a view from XML with a
     * default style.
     * 
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag that is inflating the view.
     * @param defStyle
     *            The default style to apply to this view.
     */
    public SlideshowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Initialize the view state.
     */
    private void initView() {
        setFocusable(true);
    }

    public String getSlideLabel() {
        // The label uses the deck's display number and count, not slideIndex + 1.
        return deck.getDisplayNumber(slideIndex) + "/" + deck.getDisplayCount();
    }

    public void goToSlide(int position) {
        // The tracker is updated first, then the index, controls and message. Example with 5
        // slides: position 4 disables next and last, and position 0 disables first and previous.
        this.quickpoint.getFilmZoomController().setCurrentSlide(position);
        this.slideIndex = position;
        setAdapter(this.deck.getPage(position));
        // A slide loaded already (in the film strip) gets no load signal, so its time starts here.
        if (this.player.getState() == 1 && this.adapter.hasPicture()) {
            this.player.advanceFrom(position);
        }
        this.controls.setForwardEnabled(this.slideIndex < this.deck.getCount() - 1);
        this.controls.setBackEnabled(this.slideIndex > 0);
        showMessage(this.deck.getMessage(this.slideIndex));
        invalidate();
    }

    /**
     * Set the adapter to use to draw the slide for this view.
     */
    public void setAdapter(CachedDrawable adapter) {
        this.adapter = adapter;
        RectF frame = adapter.getBounds();

        this.contentWidth = frame.width();
        this.contentHeight = frame.height();
    }

    public void setPlayer(SlideshowController controller) {
        this.player = controller;
    }

    public void setQuickpoint(Quickpoint quicpoint) {
        this.quickpoint = quicpoint;
    }

    public void setControls(SlideshowControls controls) {
        this.controls = controls;
    }

    public void setDeck(PageSource deck) {
        this.deck = deck;
    }

    public void showMessage(String message) {
        TextPaint paint = new TextPaint();
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
        // Text is white, anti-aliased, centered and wrapped at 160 px. onDraw reads this layout on
        // the final screen, so a goToSlide call must have built it first.
        this.messageLayout = new StaticLayout(message, paint, 160, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
    }

    @Override
    public void onStart() {
        this.quickpoint.getProgress().scheduleFinish();
        // State 3 is paused before jumping back to the first slide. retreat does the same, but
        // advance and onStop keep state 3.
        if (this.player.getState() == 3) {
            this.player.pause();
        }
        this.controls.showPlaybackState(this.player.getState());
        this.player.cancelPending();
        goToSlide(0);
    }

    public void resumeAt(int pageIndex) {
        // Unlike goToSlide, this does not update the slide tracker or the message. A slide whose
        // load has begun may have signalled it already, before the show, so its time starts here.
        this.slideIndex = pageIndex;
        this.player.start(pageIndex, !this.adapter.hasLayout());
        this.controls.showPlaybackState(this.player.getState());
        this.controls.setForwardEnabled(this.slideIndex < this.deck.getCount() - 1);
        this.controls.setBackEnabled(this.slideIndex > 0);
    }

    @Override
    public void onStop() {
        this.quickpoint.getProgress().scheduleFinish();
        this.controls.showPlaybackState(this.player.getState());
        this.player.cancelPending();
        goToSlide(this.deck.getCount() - 1);
    }

    @Override
    public void onPause() {
        this.quickpoint.getProgress().scheduleFinish();
        advance();
    }

    public boolean advance() {
        // On the last slide this returns false and leaves the timer and controls untouched. An
        // empty deck also returns false, since the bound is -1.
        if (this.slideIndex >= this.deck.getCount() - 1) {
            return false;
        }
        this.quickpoint.getProgress().scheduleFinish();
        this.controls.showPlaybackState(this.player.getState());
        this.player.cancelPending();
        goToSlide(this.slideIndex + 1);
        return true;
    }

    @Override
    public void onResume() {
        this.quickpoint.getProgress().scheduleFinish();
        retreat();
    }

    public boolean retreat() {
        if (this.slideIndex <= 0) {
            return false;
        }
        if (this.player.getState() == 3) {
            this.player.pause();
        }
        this.quickpoint.getProgress().scheduleFinish();
        this.controls.showPlaybackState(this.player.getState());
        this.player.cancelPending();
        goToSlide(this.slideIndex - 1);
        return true;
    }

    @Override
    public void onShow() {
        resume();
    }

    @Override
    public void onHide() {
        pause();
    }

    @Override
    public void onDestroy() {
        this.quickpoint.stopSlideshow();
        this.player.stop();
    }

    public void refresh() {
        this.controls.showPlaybackState(this.player.getState());
        invalidate();
    }

    public void pause() {
        this.player.pause();
        this.controls.showPlaybackState(this.player.getState());
    }

    public void resume() {
        this.player.resume(this.slideIndex, false);
        this.controls.showPlaybackState(this.player.getState());
    }

    public int getSlideIndex() {
        return this.slideIndex;
    }

    @Override
    protected void onAttachedToWindow() {
        if (this.adapter == null) {
            throw new IllegalStateException("SlideAdapter should be set before use");
        }
        else {
            super.onAttachedToWindow();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // In state 3 on the last slide, a black screen with the message centered replaces the
        // slide. Example: an 800-wide view and a 160-wide layout put the text at x = 320, using
        // integer division.
        if (this.player.getState() == 3 && this.slideIndex == this.deck.getCount() - 1) {
            canvas.drawColor(0xFF000000);
            canvas.save();
            canvas.translate((float) ((this.getWidth() - this.messageLayout.getWidth()) / 2),
                    (float) ((this.getHeight() - this.messageLayout.getHeight()) / 2));
            this.messageLayout.draw(canvas);
            canvas.restore();
        }
        else if (adapter != null) {
            int paddingTop = this.getPaddingTop();
            int paddingLeft = this.getPaddingLeft();
            int paddingBottom = this.getPaddingBottom();
            int paddingRight = this.getPaddingRight();
            // Available size after padding has been removed.
            int width = getWidth() - paddingLeft - paddingRight;
            int height = getHeight() - paddingTop - paddingBottom;
            canvas.save();
            // Uniform scale that keeps the slide's aspect ratio.
            float scale = Math.min((float) width / contentWidth, (float) height
                    / contentHeight);
            // Centering uses the padded size. Example with no padding: an 800
            // x 480 canvas and a 960 x 540 slide give scale ≈ 0.833, so the slide is 800 x 450 and
            // dy = 15.
            float dx = (width - contentWidth * scale) / 2;
            float dy = (height - contentHeight * scale) / 2;
            canvas.drawColor(0xFF000000);
            // Center slide content in available space
            canvas.translate((float) paddingLeft + dx, (float) paddingTop + dy);
            canvas.scale(scale, scale);
            canvas.clipRect(0.0f, 0.0f, this.contentWidth, this.contentHeight);
            // Until the slide is loaded only the black background shows.
            if (this.adapter.hasPicture()) {
                canvas.drawColor(0xFFFFFFFF);
                this.adapter.drawCached(canvas);
            }

            canvas.restore();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            // Up steps back and down steps forward. Both are consumed even at the ends of the deck.
            case KeyEvent.KEYCODE_DPAD_UP:
                retreat();
                handled = true;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                advance();
                handled = true;
                break;
            // Space pauses in state 1 and resumes in state 2. The toast
            // appears only while the controls are hidden. This case falls through, so in any other
            // state the key goes to super.
            case KeyEvent.KEYCODE_SPACE:
                if (this.player.getState() == 1) {
                    pause();
                    if (controls.getVisibility() != View.VISIBLE) {
                        Toast.makeText(getContext(), ResourceHelper.getStringId("slideshow_paused"), Toast.LENGTH_SHORT)
                                .show();
                    }
                    handled = true;
                }
                else if (this.player.getState() == 2) {
                    resume();
                    if (controls.getVisibility() != View.VISIBLE) {
                        Toast.makeText(getContext(), ResourceHelper.getStringId("slideshow_resumed"), Toast.LENGTH_SHORT)
                                .show();
                    }
                    handled = true;
                }
            default:
                if (!handled) {
                    handled = super.onKeyDown(keyCode, event);
                }
                break;
        }
        return handled;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Every touch refreshes the slide label and restarts the controls timer. The event is
        // always consumed and never changes slides.
        this.quickpoint.getSlideNumberView().setText(getSlideLabel());
        this.quickpoint.getProgress().scheduleFinish();
        return true;
    }
}
