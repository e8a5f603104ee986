package unnamed;

/**
 * When run, turns the host controller's view inactive. host.controller must be set.
 */
class ViewRefreshTask implements Runnable
{

    final ActivityHost host;

    ViewRefreshTask(ActivityHost host)
    {
        this.host = host;
    }

    @Override
    public void run()
    {
            host.controller.getView().setActive(false);
    }

}
