package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

/**
 * Hides the soft keyboard of the window when Enter is released in the field. The key is not
 * consumed.
 */
class KeyHandler implements View.OnKeyListener
{
    final EditText editText;
    final Window window;

    KeyHandler(EditText editText, Window window)
    {
        this.editText = editText;
        this.window = window;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)
        {
            UiUtils.hideKeyboard(window);
        }
        return false;
    }
}
