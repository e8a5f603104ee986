package unnamed;

import java.util.LinkedList;

/**
 * Runs the launched named tasks one at a time on a background thread, in the order they came.
 */
class TaskManager
{
  private static final TaskManager instance = new TaskManager();

  private final LinkedList<NamedTask> queue = new LinkedList<NamedTask>();
  private boolean running;

  static TaskManager getInstance()
  {
    return instance;
  }

  synchronized void add(NamedTask task)
  {
    queue.add(task);
    if (!running)
      startNext();
  }

  synchronized void taskFinished()
  {
    startNext();
  }

  private void startNext()
  {
    NamedTask task = queue.poll();
    running = task != null;
    if (task != null)
      new Thread(new TaskRunner(this, task), task.getName()).start();
  }
}
