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
        // Down, then up, so the field gets one full press.
        host.nameField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        host.nameField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    final RenameDialog host;
}
