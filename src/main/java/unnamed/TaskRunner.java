/*
 * Runs one named task and logs any Exception together with the task's name. The finally block
 * calls the manager's taskFinished even when the task throws.
 */
package unnamed;

import com.qo.logger.Log;

class TaskRunner
  implements Runnable
{
  final TaskManager manager;
  final NamedTask task;
  
  public TaskRunner(TaskManager aTaskManager, NamedTask aTask)
  {
    manager = aTaskManager;
    task = aTask;
  }
  
  @Override
  public void run()
  {
    try
    {
      task.execute();
    }
    catch (Exception e)
    {
      Log.error(e);
      Log.error("\ntask was added to ThreadManager\n" + task.getName());
    }
    finally
	{
      manager.taskFinished();
    }
  }
}
