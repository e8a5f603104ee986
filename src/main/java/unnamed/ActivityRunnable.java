package unnamed;

import com.qo.android.quickcommon.OfficeActivity;

/**
 * Lets a NamedTask be posted as a Runnable. Running it calls execute() on the task.
 */
public class ActivityRunnable implements Runnable {
    final NamedTask task;
    final OfficeActivity activity;
    
    /**
     * Runnable that completes the given task when it is run.
     * 
     * @param activity Activity the task belongs to.
     * @param task Named task to complete.
     */
    public ActivityRunnable(OfficeActivity activity, NamedTask task) {    	    	
        this.activity = activity;
        this.task = task;
    }
    
    @Override
    public void run() {
    	task.execute();
    }

}
