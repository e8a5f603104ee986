/*
 * Fires a clickable span's click on a slide view, then resets that view's adapter and schedules a
 * redraw, passing false.
 */
package unnamed;

import android.text.style.ClickableSpan;

import com.qo.android.quickpoint.SlideView;

public class SpanClickRunnable implements Runnable {
    final ClickableSpan span;

    final SlideView view;

    public SpanClickRunnable(SlideView view, ClickableSpan span) {
        this.view = view;
        this.span = span;
    }

    @Override
    public void run() {
        span.onClick(view);
        SlideView.getAdapter(view).reset();
        SlideView.getAdapter(view).scheduleRedraw(false);
    }
}
