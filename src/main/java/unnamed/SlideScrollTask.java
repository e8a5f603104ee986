/*
 * Runnable that smoothly scrolls the Quickpoint's scroll view until the given slide view is in
 * sight; both are fixed at construction.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickpoint.Quickpoint;

/**
 * Scrolls the film strip to a slide.
 */
public class SlideScrollTask implements Runnable
{
    final Quickpoint quickpoint;
    final View slide;

    public SlideScrollTask(Quickpoint quickpoint, View slide)
    {
        this.quickpoint = quickpoint;
        this.slide = slide;
    }

    @Override
    public void run()
    {
        Quickpoint.getScrollView(quickpoint).smoothScrollIntoView(slide);
    }
}
