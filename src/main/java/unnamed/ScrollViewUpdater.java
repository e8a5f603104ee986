package unnamed;

import com.qo.android.quickpoint.BiScrollView;

/** Runnable that notifies the scroll callback of the scroll view, if there is one */
public class ScrollViewUpdater implements Runnable {

  final BiScrollView scrollView;

  private ScrollViewUpdater(BiScrollView scrollView) {
    this.scrollView = scrollView;
  }

  public ScrollViewUpdater(BiScrollView scrollView, QuickpointAccessTag tag) {
    this(scrollView);
  }

  @Override
  public void run() {
    // Does nothing when the view has no scroll callback set.
    if (BiScrollView.getScrollCallback(scrollView) != null) {
      BiScrollView.getScrollCallback(scrollView).scheduleFinish();
    }
  
  }

}
