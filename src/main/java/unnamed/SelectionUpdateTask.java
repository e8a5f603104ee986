package unnamed;

/**
 * On the UI thread: starts the loading progress with the number of steps the parser announced.
 */
public class SelectionUpdateTask implements Runnable
{
    final QuickpointCallback callback;
    final int steps;

    public SelectionUpdateTask(QuickpointCallback callback, int steps)
    {
        this.callback = callback;
        this.steps = steps;
    }

    @Override
    public void run()
    {
        callback.offsetX = steps;
        callback.offsetY = 0;
        callback.host.showProgressBar();
    }
}
