/*
 * Applies a zoom change to the page control. It updates zoom and measures the current block's
 * width before and after refreshing the draw state. In continuous mode it then keeps the scroll
 * offset proportional; in page layout mode it snaps to the visible page. Any Throwable is logged
 * and swallowed, and the finally block still requests a layout update when a document is loaded.
 */
package unnamed;

import com.qo.android.quickword.PageControl;
import com.qo.logger.Log;

public class ZoomTask extends NamedTask
{
    final PageControl pageControl;

    public ZoomTask( PageControl control )
    {
        pageControl = control;
    }

    @Override
    public void execute()
    {
        try
        {
            if( pageControl.uiViewInterface.documentLoaded )
            {
                PageControl.requestRedraw( pageControl );
            }
            pageControl.zoomManager.updateZoom();
            AbstractLayoutElement element = pageControl.drawArray.loadElement( pageControl.getScrollPosition().getBlockIdx() );
            // Width before the reset, used below as the divisor when the offset is rescaled.
            int oldWidth = element.layoutWidth(
                    pageControl.measurePage( element,
                            pageControl.getScrollPosition().getBlockIdx() ),
                    pageControl.pageLayoutMode );
            pageControl.resetDrawState();
            pageControl.refreshTransporter();
            int newWidth = element.layoutWidth( pageControl.measurePage( element,
                    pageControl.getScrollPosition().getBlockIdx() ), pageControl.pageLayoutMode );
            // In continuous mode the offset scales by newWidth/oldWidth; for example, a width
            // change from 800 to 1200 with offset 400 gives 600.
            if( !pageControl.isPageLayoutMode() )
            {
                // keep the relative scroll position inside the block
                pageControl.getScrollPosition().setBlockOffset(
                        (int)( (double)newWidth / oldWidth * pageControl.getScrollPosition().getBlockOffset() ) );
            }
            else
            {
                // The index passed is one below visiblePageNumber, so page 3 selects index 2.
                pageControl.setPageIndex( pageControl.visiblePageNumber - 1 );
                pageControl.mScrollX = 0;
                pageControl.getScrollPosition().setBlockOffset( 0 );
            }
            pageControl.m_transporter.updateSpacing();
            pageControl.zoomManager.setFitToHeight( true );
            pageControl.updateRenderer();
            // The editor cursor is unlocked only after the new zoom, spacing and renderer are in
            // place.
            PageControl.getEditorCursorOf( pageControl ).setLocked( false );
            if( PageControl.getEditorCursorOf( pageControl ).isEditing() )
            {
                new PageHolder( this, "set editorManager after zoom" ).launch();
            }
        }
        catch( Throwable e )
        {
            Log.error( "Can not execute zoom operation" + e );
        }
        finally
        {
            if( pageControl.uiViewInterface.documentLoaded )
            {
                PageControl.requestLayoutUpdate( pageControl );
            }
        }
    }
}
