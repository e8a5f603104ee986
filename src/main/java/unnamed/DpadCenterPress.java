package unnamed;

import android.view.KeyEvent;

class DpadCenterPress
    implements Runnable
{



    DpadCenterPress(RenameDialog renamedialog)
    {
        host = renamedialog;

    }

    @Override
    public void run()
    {
        // Action 0 is down and action 1 is up, keycode 23 is DPAD_CENTER, so the field gets one
        // full press.
        host.nameField.dispatchKeyEvent(new KeyEvent(0, 23));
        host.nameField.dispatchKeyEvent(new KeyEvent(1, 23));
    }

    final RenameDialog host;
}
