/*
 * Reloads the paragraph at the editor cursor's block index and sets its zoom to the page control's
 * current zoom. It then updates the editor cursor position.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

class PageRefreshTask implements Runnable {

    final PageLayoutUpdateTask host;

    PageRefreshTask(PageLayoutUpdateTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        HighlightedParagraph p = (HighlightedParagraph)host.pageControl.drawArray.loadElement(PageControl.getEditorCursorOf(host.pageControl).getBlockIndex());
        p.setZoom(host.pageControl.getZoom());
        PageControl.getEditorCursorOf(host.pageControl).updateEditorPosition();
    }
}
