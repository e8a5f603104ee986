/*
 * Gives print preview a host view of the document. The document, view height, view width and zoom
 * factor are read from the owning renderer on each call, so later changes to those fields show at
 * once. The current page is fixed at 0, landscape is always reported and refreshView does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.qo.android.quickword.PageControl;

/**
 * DocumentHost for print preview that reads values from the owning renderer. Members not needed
 * for preview throw UnsupportedOperationException.
 */
class PageViewAdapter implements DocumentHost {
    final PrintPreviewRenderer owner;

    public PageViewAdapter(PrintPreviewRenderer owner1) {
        owner = owner1;
    }

    @Override
    public int getCurrentPage() {
        // Always page 0, whatever the renderer shows.
        return 0;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public DocumentBlock getDocumentModel() {
        // Returns the renderer's current document field, not a copy taken at construction.
        return owner.document;
    }

    @Override
    public void applyStyle(ElementList cell) {
        throw new UnsupportedOperationException("setDrawHolder");
    }

    @Override
    public SearchController scheduleFinish() {
        throw new UnsupportedOperationException("getSearchEngine");
    }

    @Override
    public PageControl getPageControl() {
        throw new UnsupportedOperationException("getPageControl");
    }

    @Override
    public int getVisibleHeight() {
        return owner.viewHeight;
    }

    @Override
    public int getViewWidth() {
        return owner.viewWidth;
    }

    @Override
    public boolean isLandscape() {
        // Reports landscape even when viewWidth is smaller than viewHeight.
        return true;
    }

    @Override
    public int getVisibleWidth() {
        // Returns the same field as getViewWidth.
        return owner.viewWidth;
    }

    @Override
    public float getScale() {
        // The renderer's zoomFactor becomes the scale the document sees.
        return owner.zoomFactor;
    }

    @Override
    public Context getContext() {
        throw new UnsupportedOperationException("getContext");
    }

    @Override
    public Resources getResourceHandle() {
        throw new UnsupportedOperationException("getResourceHandle");
    }

    @Override
    public LayoutController getSelectionModel() {
        throw new UnsupportedOperationException("getComplexStoreStrategy");
    }
}
