/*
 * Runnable that scrolls the PageControl to the first position of its selected area's sorted range
 * and redraws; that range must be non-empty.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

public class SelectionRestoreTask implements Runnable {

    final PageControl control;

    public SelectionRestoreTask(PageControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        // Scrolls to the first selected position.
        control.scrollToCursorAndRedraw(control.selectedAreaManager.getSortedRange()[0]);
    }

}
