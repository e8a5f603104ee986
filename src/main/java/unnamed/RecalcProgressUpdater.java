/*
 * Pushes a recalculation task's progress to its sheet, so that 10000 or more shows as 9999.
 */
package unnamed;

class RecalcProgressUpdater
    implements Runnable
{
    final RecalcTask task;


    RecalcProgressUpdater( RecalcTask task )
    {
        this.task = task;
    }


    @Override
    public void run()
    {
        task.sheet.setProgress( task.progress >= 10000 ? 9999 : task.progress );
    }
}
