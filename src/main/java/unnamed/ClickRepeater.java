/*
 * On each run this fires the hyperlink's click against the page control. It then posts a follow-up
 * built from this repeater to run after 2000 ms.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

public class ClickRepeater
  implements Runnable
{
  final PageControl pageControl;
  final HyperlinkSpan listener;
  
  public ClickRepeater(PageControl control, HyperlinkSpan listener)
  {
    this.pageControl = control;
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    this.listener.onClick(this.pageControl);
    this.pageControl.postDelayed(new ClickRepeatFollowUp(this), 2000L);
  }
}
