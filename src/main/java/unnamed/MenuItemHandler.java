/*
 * An Android Handler that passes every message it receives to the given menu item action, after
 * the base Handler has handled it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qo.android.dialogs.menu.ExtMenuItemAction;

public class MenuItemHandler extends Handler {

    final ExtMenuItemAction action;

    public MenuItemHandler(ExtMenuItemAction action) {
        super();
        this.action = action;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        action.handleCommonMessage(msg);
    }

}
