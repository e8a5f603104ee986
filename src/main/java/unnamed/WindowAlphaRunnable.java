package unnamed;

import android.view.Window;
import android.view.WindowManager;

/**
 * Sets the dialog window's alpha from {@link AboutDialog#defaultDelay}.
 */
class WindowAlphaRunnable implements Runnable {

    final CountdownTask owner;

    WindowAlphaRunnable(CountdownTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        // The alpha is set on the dialog owned by this task's owner.
        Window window = owner.owner.dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The value depends only on defaultDelay. For example, a delay of 40 gives 0.05 * 10 = 0.5;
        // from a delay of 30 on it stays 1.
        attributes.alpha = Math.min(1f, 0.05f * (50 - AboutDialog.defaultDelay));
        owner.owner.dialog.getWindow().setAttributes(attributes);
    }

}
