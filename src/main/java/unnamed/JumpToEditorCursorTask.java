/*
 * Runnable that calls jumpToEditorCursor on the given PageControl, for deferred execution.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

public class JumpToEditorCursorTask implements Runnable {

    final PageControl control;

    public JumpToEditorCursorTask(PageControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        control. jumpToEditorCursor();
    }

}
