/*
 * Runnable that passes a stored page control, animated flag and page to PageControl.continueFling
 * when run, so that call can be posted to run later.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

public class DeferredPageUpdate
    implements Runnable
{
    final boolean animated;
    final PageControl pageControl;
    final int page;

    public DeferredPageUpdate(PageControl control, boolean flag, int i)
    {
        pageControl = control;
        animated = flag;
        page = i;
    }

    @Override
    public void run()
    {
        PageControl.continueFling(pageControl, animated, page);
    }
}
