package unnamed;

/**
 * When run, redraws the zoom controller's page view.
 */
class ViewRefreshTask implements Runnable
{

    final ZoomController host;

    ViewRefreshTask(ZoomController host)
    {
        this.host = host;
    }

    @Override
    public void run()
    {
            host.pageControl.invalidate();
    }

}
