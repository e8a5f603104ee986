/*
 * Switches the page control between page layout mode and continuous mode. It updates the zoom
 * state, rebuilds or clears layout data, resets the scroll offset and spacing, then requests a
 * layout update and queues message 39 on ensureHandler. Every branch reads pageLayoutMode, so that
 * field must already hold the wanted mode.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.qo.android.quickword.PageControl;

public class PageLayoutUpdateTask extends NamedTask
{
    final PageControl pageControl;

    public PageLayoutUpdateTask( PageControl control, String s )
    {
        super( s );
        pageControl = control;
    }

    @Override
    public void execute()
    {
        pageControl.zoomManager.toggleZoomState( pageControl.pageLayoutMode );
        PageControl.requestScrollUpdate( pageControl );
        pageControl.mScrollX = 0;
        if( pageControl.pageLayoutMode && pageControl.pageNumberCtrl != null )
        {
            // The page number control is hidden while the layout is rebuilt and shown again at the
            // end under the same condition.
            pageControl.setPageNumberVisibility( View.INVISIBLE );
        }
        if( pageControl.pageLayoutMode )
        {
            // The assert is checked only when assertions are enabled. Otherwise, a wrong renderer
            // type surfaces as a ClassCastException on the cast below.
            assert PageControl.getPageRenderer( pageControl ) instanceof PageLayoutView;
            new PageLayoutBuilder( (PageLayoutView)PageControl.getPageRenderer( pageControl ), pageControl.uiViewInterface,
                    pageControl.uiViewInterface.getDocumentManager().getListener(), pageControl.zoomManager ).getStyleTable();
            if( PageControl.isScrollEnabled( pageControl ) )
            {
                // Scrolling is turned off before snapping to the current page, and then the zoom
                // index is recomputed for the page view.
                PageControl.setScrollEnabled( pageControl, false );
                pageControl.scrollToCurrentPage();
                int zoom = pageControl.getZoomManager().resolveZoom( pageControl.getZoomManager().updateZoom() );
                pageControl.getZoomManager().setIndex( zoom );
            }
            pageControl.getScrollPosition().setBlockOffset( 0 );
            pageControl.m_transporter.updateSpacing();
        }
        else
        {
            pageControl.drawArray.clearParts();
            pageControl.getScrollPosition().setBlockOffset( 0 );
            pageControl.m_transporter.updateSpacing();
            if( PageControl.getEditorCursorOf( pageControl ).isEditing() )
            {
                // While editing, the refresh is posted to the handler instead of running inline.
                pageControl.ensureHandler.post( new PageRefreshTask( this ) );
            }
        }
        if( pageControl.pageLayoutMode )
        {
        }
        PageControl.requestLayoutUpdate( pageControl );
        Message message = new Message();
        message.what = 39;
        pageControl.ensureHandler.sendMessage( message );
        if( pageControl.pageLayoutMode && pageControl.pageNumberCtrl != null )
        {
            pageControl.setPageNumberVisibility( View.VISIBLE );
        }
    }
}
