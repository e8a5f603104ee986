package unnamed;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.SlideView;

/**
 * Adds the slide view to the film layout of the presentation.
 */
public class AddSlideViewTask implements Runnable
{
    final Quickpoint quickpoint;
    final SlideView slideView;

    public AddSlideViewTask(Quickpoint quickpoint, SlideView slideView)
    {
        this.quickpoint = quickpoint;
        this.slideView = slideView;
    }

    /**
     * The caller chooses the thread by where it posts this task; the view is added only when it
     * runs.
     */
    public void run()
    {
        Quickpoint.getFilmLayout(quickpoint).addView(slideView);
    }

}
