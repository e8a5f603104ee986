package unnamed;

import com.qo.android.quickword.Quickword;

/** Ends the search of the word activity: clears the highlight and redraws the page. */
public class SearchMaskCloser implements Runnable {
  private final Quickword activity;

  public SearchMaskCloser(Quickword activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.scheduleFinish().setSearching(false);
    activity.getPageControl().postInvalidate();
  }
}
