package unnamed;

import com.qo.android.quickword.PageControl;

public class SelectionRestoreTask implements Runnable {

    final PageControl control;

    public SelectionRestoreTask(PageControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        // Scrolls to the first selected position. An empty selection throws
        // ArrayIndexOutOfBoundsException.
        control.scrollToPosition(control.selectedAreaManager.getSelectedPositions()[0]);
    }

}
