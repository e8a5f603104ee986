/*
 * Timer task that passes the held activity to OfficeActivity.callSuperFinish when run, on the
 * timer's background thread.
 */
package unnamed;

import com.qo.android.quickcommon.OfficeActivity;

import java.util.TimerTask;

public class ActivityTimerTask extends TimerTask {
    final OfficeActivity activity;
    
    public ActivityTimerTask(OfficeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OfficeActivity.callSuperFinish(activity);
    }
}
