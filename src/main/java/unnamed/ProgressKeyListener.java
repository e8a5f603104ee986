package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keys of a progress dialog: Back cancels it through cancelDialog, so its cancel listener runs;
 * Search is swallowed.
 */
class ProgressKeyListener implements DialogInterface.OnKeyListener
{
    final ProgressDialogHelper owner;

    ProgressKeyListener(ProgressDialogHelper owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
        {
            owner.cancelDialog();
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
