package unnamed;

import com.qo.android.quickpoint.Quickpoint;

/**
 * Empties the film strip and sets its spacing and background for the orientation, before the
 * slides of a newly read document are added.
 */
public class SlideInsertTask implements Runnable
{
    final Quickpoint quickpoint;
    final int orientation;

    public SlideInsertTask(Quickpoint quickpoint, int orientation)
    {
        this.quickpoint = quickpoint;
        this.orientation = orientation;
    }

    @Override
    public void run()
    {
        Quickpoint.getFilmLayout(quickpoint).removeAllViews();
        Quickpoint.getFilmLayout(quickpoint).setSpacingForOrientation(orientation);
        Quickpoint.getScrollView(quickpoint).setOrientationBackground(orientation);
    }
}
