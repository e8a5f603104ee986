package unnamed;

import com.qo.android.quickword.PageControl;

/** Ends the highlight of a tapped link once its address has been opened. */
public class ClickRepeatFollowUp implements Runnable {
  final ClickRepeater repeater;

  public ClickRepeatFollowUp(ClickRepeater repeater) {
    this.repeater = repeater;
  }

  @Override
  public void run() {
    PageControl.setHighlightRects(repeater.pageControl, null);
    repeater.pageControl.updateRenderer();
  }
}
