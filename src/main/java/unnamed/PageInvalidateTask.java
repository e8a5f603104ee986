/*
 * Named task whose execute enqueues a message with what 76 on the page control's ensureHandler. It
 * returns at once, and the handler acts on that code later.
 */
package unnamed;

import android.os.Message;

import com.qo.android.quickword.PageControl;

public class PageInvalidateTask extends NamedTask
{
    final PageControl pageControl;

    public PageInvalidateTask( PageControl control, String s )
    {
        super( s );
        pageControl = control;
    }

    @Override
    public void execute()
    {
        Message message = new Message();
        message.what = 76;
        pageControl.ensureHandler.sendMessage( message );
    }
}
