package unnamed;

/**
 * On the UI thread: counts one finished parsing step and shows the percentage reached.
 */
public class SelectionCheckTask implements Runnable
{
    final QuickpointCallback callback;

    public SelectionCheckTask(QuickpointCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        callback.offsetY++;
        if (callback.offsetX > 0)
            callback.host.setLoadingProgress((int) Math.min(100, callback.offsetY * 100 / callback.offsetX));
    }
}
