/*
 * Lists what document components need from the view that hosts them: the current page and document
 * model, the view and visible sizes, scale and orientation, the Android context and resources, and
 * refresh and style requests.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.qo.android.quickword.PageControl;

public interface DocumentHost 
{
    int getCurrentPage();
    void refreshView();
    DocumentBlock getDocumentModel();
    void applyStyle(ElementList hrc);
    SearchController scheduleFinish();
    PageControl getPageControl();
    int getVisibleHeight();
    int getViewWidth();
    boolean isLandscape();
    int getVisibleWidth();
    float getScale();

    Context getContext();

    Resources getResourceHandle();

    LayoutController getSelectionModel();
}
