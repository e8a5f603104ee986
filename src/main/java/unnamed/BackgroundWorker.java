/*
 * Applies a format change from the source style to the target style on its own thread, then posts
 * a FormatCompleteRunnable through the page control once applyFormatToSelection returns.
 */
package unnamed;

import com.qo.android.quickword.Quickword;

class BackgroundWorker extends Thread
{

    final SelectionController owner;
    final TextStyle source;
    final TextStyle target;

    BackgroundWorker(SelectionController selectioncontroller, TextStyle textstyle, TextStyle textstyle1)
    {
        super();
        owner = selectioncontroller;
        source = textstyle;
        target = textstyle1;
    }

    @Override
    public void run()
    {
        owner.applyFormatToSelection(source, target, owner.pendingFormatTask);
        Quickword.getInstance().getPageControl().post(new FormatCompleteRunnable(this));
    }
}
