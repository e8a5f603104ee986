package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Gives the view one full DPAD_CENTER press, which brings up the soft keyboard for a text field.
 */
class KeyboardShowTask implements Runnable
{
    final View view;

    KeyboardShowTask(View view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }
}
