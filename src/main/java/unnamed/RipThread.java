/*
 * Thread that asks the host to kill storage processes, then runs the task and posts a follow-up to
 * the activity's window view.
 */
package unnamed;

class RipThread extends Thread {
	final ActivityHost host;
	final Runnable task;

	RipThread(ActivityHost host, Runnable task) {
		super("RIPThread");
		this.host = host;
		this.task = task;
	}

	@Override
	public void run() {
		host.killStorageProcesses();
		if (task != null) {
			task.run();
			host.activity.getWindow().getDecorView().post(new WindowFeatureRunnable(this));
		}
	}
}
