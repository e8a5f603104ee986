/*
 * Turns Enter or D-pad center in the go-to dialog into a jump, once the field holds text.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Enter in the go-to dialog jumps to the number typed and closes the dialog.
 */
class GoToKeyListener implements DialogInterface.OnKeyListener
{
    final GoToDialog owner;

    GoToKeyListener(GoToDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Acting only on key-up makes one press jump once; any other key, or an empty or absent
        // field, returns false so default handling goes on.
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                && event.getAction() == KeyEvent.ACTION_UP && owner.pageField != null
                && owner.isNotEmpty(owner.pageField.getText().toString()))
        {
            owner.goToEntered();
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
