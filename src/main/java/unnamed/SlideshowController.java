/*
 * Drives automatic slide advance for a slideshow view, with state 0 not started, 1 playing and 2
 * paused. Advancing posts one SlideAdvanceTask for the next page to the view, and each schedule,
 * pause or stop first removes the pending task.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.SlideshowView;

/**
 * Slideshow implementation states can be:
 * <ul>
 * <li>0: not started</li>
 * <li>1: playing</li>
 * <li>2: paused</li>
 * </ul>
 */
public class SlideshowController
{
  PageSource pageSource;
  SlideshowView slideshowView;
  Runnable pendingTask;
  private Quickpoint quickpoint;
  int state = 0;

  public SlideshowController(Quickpoint app, PageSource source, SlideshowView view)
  {
    quickpoint = app;
    pageSource = source;
    slideshowView = view;
  }

  private void schedule(int pageNumber, int animationDuration)
  {
    slideshowView.removeCallbacks(pendingTask);
    pendingTask = new SlideAdvanceTask(this, pageNumber);
    slideshowView.postDelayed(pendingTask, animationDuration);
  }

  public void pause()
  {
    state = 2;
    cancelPending();
  }

  public void advanceFrom(int pageIndex)
  {
    // The page's getType() value serves as the posting delay in milliseconds; advancing from page
    // 3 schedules page 4.
    int animationDuration = pageSource.getPage(pageIndex).getType();
    schedule(pageIndex + 1, animationDuration);
  }

  /**
   * With programmedAdvance true only the state changes and nothing is scheduled; resume works the
   * same way.
   */
  public void start(int pageIndex, boolean programmedAdvance)
  {
    state = 1;
    if (!programmedAdvance)
    {
      advanceFrom(pageIndex);
    }
  }

  public void stop()
  {
    state = 0;
    cancelPending();
    if (Quickpoint.isSlideshowRunning(quickpoint))
      quickpoint.stopSlideshow();
  }

  public void resume(int pageIndex, boolean programmedAdvance)
  {
    state = 1;
    if (!programmedAdvance)
    {
      advanceFrom(pageIndex);
    }
  }

  public void cancelPending()
  {
    slideshowView.removeCallbacks(pendingTask);
  }

  public int getState()
  {
    return state;
  }
}
