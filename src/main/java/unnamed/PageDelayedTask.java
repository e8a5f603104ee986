/*
 * Named task whose execute posts a ShapeLayoutRunner, built with this task and so with its index
 * and page control, to run on the page control after 100 ms.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

public class PageDelayedTask extends NamedTask
{
    final int index;
    final PageControl pageControl;

    public PageDelayedTask( PageControl control, String s, int i )
    {
        super( s );
        pageControl = control;
        index = i;
    }

    @Override
    public void execute()
    {
        pageControl.postDelayed( new ShapeLayoutRunner( this ), 100L );
    }
}
