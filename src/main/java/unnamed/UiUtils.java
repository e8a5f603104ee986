/*
 * Static helpers for dialogs and the soft keyboard: creating a dialog builder, showing the
 * keyboard after a delay, forcing it visible for a window, wiring a key handler and hiding it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UiUtils
{
    public static AppDialogBuilder createHelper(final Context context) {
        return new AppDialogBuilder(context);
    }
    
    public static void showKeyboardDelayed(final View view) {
        view.getRootView().postDelayed(new KeyboardShowTask(view), 400L);
    }
    
    public static void setSoftInputVisible(final Window window) {
        final WindowManager.LayoutParams attributes = window.getAttributes();
        try {
            // The mode is set by reflection, and any failure is swallowed, leaving the window's
            // mode unchanged.
            Window.class.getMethod("setSoftInputMode", Integer.TYPE).invoke(window, WindowManager.LayoutParams.class.getField("SOFT_INPUT_STATE_VISIBLE").getInt(attributes));
        }
        catch (Exception ex) {}
    }
    
    public static void setKeyListener(final EditText editText, final Window window) {
        editText.setOnKeyListener(new KeyHandler(editText, window));
    }
    
    public static void hideKeyboard(final Window window) {
        ((InputMethodManager)window.getContext().getSystemService("input_method")).hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
    }
}
