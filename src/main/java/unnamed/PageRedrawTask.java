/*
 * Same pattern as the invalidate task, but with what 75: execute only queues the message on
 * ensureHandler, and the page control's handler does the work.
 */
package unnamed;

import android.os.Message;

import com.qo.android.quickword.PageControl;

public class PageRedrawTask extends NamedTask
{
    final PageControl pageControl;

    public PageRedrawTask( PageControl control, String s )
    {
        super( s );
        pageControl = control;
    }

    @Override
    public void execute()
    {
        Message message = new Message();
        message.what = 75;
        pageControl.ensureHandler.sendMessage( message );
    }
}
