package unnamed;

import com.qo.android.quickword.PageControl;

public class PageRefreshTask3 implements Runnable {

    final PageControl control;

    public PageRefreshTask3(PageControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        // Moves the control to the editor cursor whenever run.
        control. jumpToEditorCursor();
    }

}
