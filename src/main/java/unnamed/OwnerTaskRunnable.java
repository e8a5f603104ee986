package unnamed;

class OwnerTaskRunnable
    implements Runnable
{
    final DocumentExporter owner;
    final NamedTask task;

    OwnerTaskRunnable( DocumentExporter owner, NamedTask task )
    {
        this.owner = owner;
        this.task = task;
    }

    /**
     * Calls execute() on whichever thread runs this Runnable.
     */
    public void run()
    {
        task.execute();
    }
}
