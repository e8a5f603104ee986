package unnamed;

import android.os.Handler;

/**
 * Shows the word viewer's table toolbar from its messages; hiding it drops any that are pending.
 */
public class WordShowTableToolBarHandler extends Handler {

    public void hideTableToolBar() {
        removeCallbacksAndMessages(null);
    }
}
