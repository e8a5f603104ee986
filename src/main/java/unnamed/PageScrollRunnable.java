/*
 * A Runnable that captures the control, the animate flag and the position. It can then continue a
 * fling later through PageControl.continueFling with exactly those values.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

public class PageScrollRunnable
  implements Runnable
{
  final PageControl pageControl;
  final boolean animate;
  final int position;
  
  public PageScrollRunnable(PageControl control, boolean animate, int position)
  {
    this.pageControl = control;
    this.animate = animate;
    this.position = position;
  }
  
  @Override
  public void run()
  {
    PageControl.continueFling(this.pageControl, this.animate, this.position);
  }
}
