/*
 * A custom Android view that shows a document's layout elements either as one continuous flow or
 * as separate pages, and turns touches, flings, d-pad keys and zoom into scrolling and redraws.
 * The scroll state is a single BlockPosition, holding a top element index and that element's pixel
 * offset from the view top. That same object is handed to whichever pagination object
 * (m_transporter) and renderer (pageRenderer) are active, and both are rebuilt together whenever
 * the display mode switches. Redraws go either through the renderer's postInvalidate or as
 * numbered messages posted to ensureHandler. A host calls init, setEnsureHandler and setDrawArray
 * before the view is used, then onDocumentLoaded once loading completes and release at the end.
 * Night-mode colours are static fields, applied through a colour filter on mPaint and kept current
 * by a preference listener.
 */
package com.qo.android.quickword;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filemanager.QuickofficeFileManager;
import com.qo.android.quickword.editors.QOEditTextWidget;
import com.qo.logger.Log;

import java.util.Locale;

import unnamed.PopupController;
import unnamed.CursorPosition;
import unnamed.ItemTableRow;
import unnamed.AbstractPagination;
import unnamed.PageLayoutRenderer;
import unnamed.BlockPosition;
import unnamed.LineHit;
import unnamed.PositionResolver;
import unnamed.TextLayout;
import unnamed.PerfTrace;
import unnamed.QuickwordEditorController;
import unnamed.HighlightedParagraph;
import unnamed.MemoryBoundCache;
import unnamed.ParagraphLayout;
import unnamed.QoLogger;
import unnamed.AbstractPageRenderer;
import unnamed.AbstractLayoutElement;
import unnamed.PageDelayedTask;
import unnamed.PageLayoutUpdateTask;
import unnamed.ZoomTask;
import unnamed.PageInvalidateTask;
import unnamed.PageRedrawTask;
import unnamed.DeferredPageUpdate;
import unnamed.PageLayoutTask;
import unnamed.ClickRepeater;
import unnamed.PageScrollRunnable;
import unnamed.DeviceQueryBuilder;
import unnamed.HyperlinkSpan;
import unnamed.UnitConverter;
import unnamed.SettingsDialog;
import unnamed.InputBlocker;
import unnamed.PageGestureListener;
import unnamed.SpanStyles;
import unnamed.DocumentBlock;
import unnamed.IndexEntry;
import unnamed.CharacterFormatting;
import unnamed.ProgressWorkerDialog;
import unnamed.PageLayoutView;
import unnamed.SelectionController;
import unnamed.SectionPropertiesElement;
import unnamed.SectionManager;
import unnamed.ElementList;
import unnamed.PageMetrics;
import unnamed.PageFormatter;
import unnamed.CellRegionHolder;
import unnamed.JumpToEditorCursorTask;
import unnamed.SelectionRestoreTask;
import unnamed.ZoomController;
import unnamed.StyleSheetRegistry;

/**
 * The preference listener is registered only in onDocumentLoaded and removed in release, so
 * night-mode colour changes reach this view only between those two calls.
 */
public class PageControl extends View implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private static final QoLogger logger             = QoLogger.getLogger( PageControl.class );

    /**
     * Element list indexed by block index, null until setDrawArray. getPageCount,
     * horizontalScroll, locatePoint and scrollVertically check for null; most other methods
     * dereference it directly.
     */
    public ElementList            drawArray;

    /**
     * Receives the numbered messages built by the send methods below. Set through setEnsureHandler
     * and cleared by release; of the senders, only sendUpdateMessage checks it for null.
     */
    public Handler                ensureHandler;

    public static final int       backgroundColorId = ResourceHelper.getColorId( "QW_background" );
    private QuickwordEditorController         editorCursor      = null;

    private boolean               hardKeyboardExposed = false;

    protected boolean             spinnerCanBeCancelled = false;

    public TextView               pageNumberCtrl = null;

    /**
     * Pixel distance of one d-pad step, used by scrollUp, scrollDown, scrollLeft and scrollRight.
     * Because it is final, it is assigned exactly once, in the constructor.
     */
    protected final int ONE_SCROLL_SHIFT;

    private int                   currentPageIndex = 0;
    private int                   lastTouchAction;

    public int                    maxScrollX;

    private boolean               scrollEnabled;

    // index of the element whose table is highlighted
    private int                   highlightPageIndex;

    /**
     * Never replaced. Every PageFormatter and ParagraphLayout built here receives this same
     * instance, so this view and the pagination object read and write one shared scroll state.
     * setScrollPosition copies fields into it rather than swapping it. The block offset is the
     * pixel position of the top element's top edge relative to the view top, so it goes negative
     * once that element is partly scrolled past.
     */
    private final BlockPosition           scrollPosition    = new BlockPosition( 0, 0 );

    public boolean                pageLayoutEnabled = false;

    protected boolean             firstPagesLoaded  = false;

    public boolean                touchLocked;

    /**
     * Holds a PageFormatter in flow mode and a ParagraphLayout in page layout mode. scrollToPage,
     * moveEditorCursor, computeTopOffset and computeLeftOffset cast it to ParagraphLayout, and
     * that cast throws ClassCastException in flow mode.
     */
    public AbstractPagination        m_transporter;

    protected boolean             isLongPressOnEditor = false;

    /**
     * Cleared by release; after that, onDraw skips all drawing because it tests this field first.
     */
    public Quickword           uiViewInterface = Quickword.getInstance();

    /**
     * Non-null while a table highlight is on screen; highlightTable does nothing until it is null
     * again.
     */
    private Rect[] highlightRects;
    
    private AbstractPageRenderer pageRenderer;
    
    /**
     * The block index and text offset of the editor cursor, saved when editing starts;
     * updateEditorCursor falls back to them when no search position is set.
     */
    private int savedCursorIndex;
     
    private int savedCursorOffset;
    
    /**
     * Static, so every PageControl instance shares these two colours. A value of -1 means the
     * colour has not been set, and nightModeFilter returns no filter while either one is -1.
     */
    private static int nightModeBgColor = -1;
    
    private static int nightModeTextColor = -1;
    
    /**
     * Used as the maximum X of a fling in page layout mode, so a page-mode fling can move mScrollX
     * up to 10 pixels right of 0.
     */
    protected final int PAGE_LAYOUT_TABLE_LEFT_MARGIN = 10;
    
    
    public PageControl( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        lastOrientation = getContext().getResources().getConfiguration().orientation;
        selectedAreaManager = new SelectionController();
        highlightRects = null;
        savedCursorIndex = 0;
        flingScroller = new Scroller( context );
        mScrollX = 0;
        mPaint = new Paint();
        // Built from the static colours, so a new view starts with whatever night-mode colours
        // were already set.
        mPaint.setColorFilter( nightModeFilter() );
        // pageLayoutMode is still false here: field initializers run before the constructor body,
        // so the zoom controller always starts in flow mode.
        zoomManager = new ZoomController( (Quickword) context, this, isPageLayoutMode() );
        highlightPageIndex = -1;
        // Flow mode starts with the night background colour when one is set, and white otherwise.
        setBackgroundColor( nightModeBgColor != -1 ? nightModeBgColor : Color.WHITE );

        setScrollBarStyle( View.SCROLLBARS_OUTSIDE_OVERLAY );
        maxScrollX = 0;
        scrollEnabled = true;
        lastLayoutTime = -1;

        gestureListener = new PageGestureListener( this );
        gestureDetector = new GestureDetector( context, gestureListener );
        gestureDetector.setOnDoubleTapListener( gestureListener );

        // Captured once at construction. While zooming, onDraw scales the canvas by the current
        // zoom divided by this value.
        baseZoom = zoomManager.getZoom();
        lastTouchAction = -1;
        ONE_SCROLL_SHIFT = 20;
        savedCursorOffset = 0;
        // HARDKEYBOARDHIDDEN_NO means a hardware keyboard is available.
        hardKeyboardExposed = context.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
        SettingsDialog.resetFitMode( context );
    }

    public SelectionController selectedAreaManager;

    protected boolean searchHighlighted;

    /**
     * Canvas save counts used by onDraw while zooming. savedCanvasState stays 0 until the first
     * zooming frame saves the canvas.
     */
    int initialCanvasState = 0;

    int savedCanvasState = 0;

    private float baseZoom = 1.0F;

    public int visiblePageNumber = 1;
    
    protected static final int CURSOR_POS_HELPER = 100;

    /**
     * -1 until togglePageLayoutMode or setLastLayoutTime stores a timestamp in milliseconds.
     */
    private long lastLayoutTime;

    private PageGestureListener gestureListener;

    /**
     * Acts only in flow mode and uses the editor widget's window token, so it needs the
     * editorCursor created by init.
     */
    public void toggleSoftInput()
    {
        if ( !pageLayoutMode )
        {
            InputMethodManager manager = (InputMethodManager) getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
            manager.toggleSoftInputFromWindow( editorCursor.getWindowToken(), 0, 0 );
        }
    }

    public void hideSoftInput()
    {
        if ( !pageLayoutMode )
        {
            InputMethodManager manager = (InputMethodManager) getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
            manager.hideSoftInputFromWindow( editorCursor.getWindowToken(), 0 );
        }
    }

    public float getZoom()
    {
        return zoomManager.getZoom();
    }
 
    public ElementList getDrawArray()
    {
        return drawArray;
    }

    /**
     * Undoes the preference registration from onDocumentLoaded, drops every loaded element and
     * stops any running fling, so no PageScrollRunnable keeps advancing afterwards.
     */
    public void release()
    {
        QuickofficeFileManager.getQoPreferences( getContext() ).unregisterOnSharedPreferenceChangeListener( this );
        if ( drawArray != null )
        {
            drawArray.clearAll();
        }

        uiViewInterface = null;
        if ( flingScroller != null )
            flingScroller.forceFinished( true );
        ensureHandler = null;
    }

    private GestureDetector gestureDetector;

    protected Paint mPaint = null;

    protected Scroller flingScroller;

    public int mScrollX;

    private int lastFlingY;

    /**
     * Milliseconds between two fling steps; fling and stepFling use it to post the next step.
     */
    protected static final int FLING_SCROLL_INTERVAL = 25;

    /**
     * false shows the document as continuous flow and true shows separate pages. Some methods read
     * the field directly and others read it through the synchronized getter.
     */
    public boolean pageLayoutMode                 = false;

    public synchronized boolean isPageLayoutMode()
    {
        return pageLayoutMode;
    }

    public void updateBackground()
    {
        // Page layout mode uses the background colour from resources. The page number is shown
        // only once it has text, and flow mode hides it again.
        if ( isPageLayoutMode() )
        {
            setBackgroundColor( getResources().getColor( backgroundColorId ) );
            showPageNumberBelow();
            if (!pageNumberCtrl.getText().equals(""))
            {
                pageNumberCtrl.setVisibility( View.VISIBLE );
            }
        }
        else
        {
            setBackgroundColor( nightModeBgColor != -1 ? nightModeBgColor : Color.WHITE );
            if ( pageNumberCtrl != null )
                pageNumberCtrl.setVisibility( View.INVISIBLE );
        }
    }
    
    /**
     * Switches between flow and page layout. The timestamp is stored first, then the flag is
     * flipped, and cached drawing state is reset before the new pagination object and renderer are
     * built for the new mode.
     */
    public void togglePageLayoutMode()
    {
        lastLayoutTime = System.currentTimeMillis();
        pageLayoutMode = !pageLayoutMode;
        resetDrawState();
        
        if ( pageLayoutMode )
        {
            // Pending editor text is committed and any selection is cleared before page mode takes
            // over; the soft-input methods do nothing while in page layout mode.
            editorCursor.commitEditorText();
            if ( selectedAreaManager.isSelecting() )
                selectedAreaManager.clearSelection();
            // Both branches pass the same scrollPosition, so the top element and its offset carry
            // over across the switch.
            m_transporter = new ParagraphLayout( this, getViewportHeight(), scrollPosition, uiViewInterface.getSelectionModel() );
            pageRenderer = new PageLayoutView(uiViewInterface, drawArray, this, uiViewInterface.getSelectionModel(),  pageNumberCtrl, m_transporter );
        }
        else
        {
            m_transporter = new PageFormatter( this, getViewportHeight(), scrollPosition, uiViewInterface.getSelectionModel() );
            pageRenderer = new PageLayoutRenderer(uiViewInterface,  drawArray, this, uiViewInterface.getSelectionModel(), m_transporter );
        }

        // The redraw message and the layout task run after the new objects exist. Page layout mode
        // also starts a ZoomTask, while flow mode only invalidates the renderer.
        editorCursor.refreshVisibility();
        sendRedrawMessage();
        new PageLayoutUpdateTask( this, "changeLayout" ).execute();

        if ( isPageLayoutMode() )
        {
            runUpdateTask();
            onPageChanged( -1 );
        }
        else
        {
            updateRenderer();
        }
    }

    public void updateScrollOffset()
    {
        // Only page layout mode's pagination width depends on the visible width minus the screen Y
        // value of uiViewInterface.
        if ( isPageLayoutMode() )
            m_transporter.setWidth( getViewportWidth() - uiViewInterface.getViewScreenY() );
    }

    public void showPageNumberAbove()
    {
        new PageRedrawTask( this, "show page number above" ).execute();
    }

    public void resetPageNumberMargin()
    {
        // Clears every margin of the page number label, undoing the top margin that
        // updatePageNumberMargin sets under the search popup.
        ViewGroup.MarginLayoutParams lp = (RelativeLayout.LayoutParams) pageNumberCtrl.getLayoutParams();
        lp.setMargins( 0, 0, 0, 0 );
        pageNumberCtrl.setLayoutParams( lp );
    }

    public void showPageNumberBelow()
    {
        new PageInvalidateTask(this, "show page number below" ).execute(); 
    }
    
    public void updatePageNumberMargin()
    {
        PopupController searchMask = uiViewInterface.getSearchMask();
        // While the search popup shows, the page number is pushed 5 pixels below the popup's
        // position so the two do not overlap.
        if ( searchMask != null && searchMask.isPopupShowing() )
        {
            ViewGroup.MarginLayoutParams lp = (RelativeLayout.LayoutParams) pageNumberCtrl.getLayoutParams();
            lp.setMargins( 0, searchMask.getPosition() + 5, 0, 0 );
            pageNumberCtrl.setLayoutParams( lp );
            pageNumberCtrl.postInvalidate();
        }
    }
    
    public void refreshTransporter()
    {
        m_transporter.updateSpacing();
    }
    
    /**
     * Scrolls only when getCursorVisibility reports the cursor off screen. The view height from
     * before scrolling goes to PageDelayedTask, which can compare it with the height at the time
     * it runs.
     */
    public void jumpToEditorCursor()
    {
        final CursorPosition cursorPosition = new CursorPosition( editorCursor.getBlockIndex(), editorCursor.getCursorPosition() );
        if ( getCursorVisibility( cursorPosition ) != 0 )
        {
            int lastHeight = getHeight();
            scrollToCursor( cursorPosition );
            updateRenderer();
            new PageDelayedTask( this, "jumpToEditorCursor", lastHeight ).execute();
        }
    }

    public int getViewportHeight()
    {
        return uiViewInterface.getVisibleHeight();
    }

    public int getViewportWidth()
    {
        return uiViewInterface.getVisibleWidth();
    }

    public int getCurrentPageIndex()
    {
        return currentPageIndex;
    }

    /**
     * Lays out pages from the first one, summing their drawn heights until the sum exceeds
     * getPreInitScreens() screens. For example, with 3 screens and a visible height of 800, the
     * threshold is 2400: pages of 1000 reach 3000 after the third page, and the check before the
     * fourth sets firstPagesLoaded. Because the check runs before each draw, a document with no
     * page left to draw after crossing the threshold leaves the flag false, and a later call
     * measures those pages again.
     */
    public void loadFirstPages()
    {
        if ( !firstPagesLoaded )
        {
            int docLen = 0;
            int drawArrayLen = getPageCount();
            final int MAX_INIT_SCREEN_AMOUNT = MemoryBoundCache.getPreInitScreens();
            final int initDocLengthTreshold = MAX_INIT_SCREEN_AMOUNT * uiViewInterface.getVisibleHeight();

            for ( int i = 0; i < drawArrayLen; i++ )
            {
                if ( docLen > initDocLengthTreshold )
                {
                    firstPagesLoaded = true;
                    updateRenderer();
                    return;
                }
                docLen += pageRenderer.drawPage( drawArray.loadElement( i ), zoomManager.getZoom() );
            }
        }
    }

    /**
     * Static accessors that give other classes access to private fields; each setter returns the
     * value it stored.
     */
    public static int setHighlightPageIndex( PageControl control, int index )
    {
        control.highlightPageIndex = index;
        return index;
    }

    public TextView getPageNumberCtrl()
    {
        return pageNumberCtrl;
    }

    public void resetDrawArray()
    {
        drawArray.activateAll();
    }

    public int getHorizontalScroll()
    {
        return mScrollX;
    }

    public int getMaxScrollX()
    {
        return maxScrollX;
    }

    /**
     * Static entry point for the fling runnables, which call back here every FLING_SCROLL_INTERVAL
     * ms.
     */
    public static void continueFling( PageControl control, boolean update, int pageIndex )
    {
        control.stepFling( update, pageIndex );
    }

    /**
     * Runs one fling step and reposts itself for as long as the Scroller reports motion. In page
     * layout mode mScrollX takes the current X before the span update, so the span delta passed
     * there is 0.
     */
    private final void stepFling( boolean update, int pageIndex )
    {
        if ( flingScroller.computeScrollOffset() )
        {
            if ( pageLayoutMode )
                mScrollX = flingScroller.getCurrX();

            if ( update )
            {
                drawArray.updateSpan( pageIndex, flingScroller.getCurrX() - mScrollX );
                updateRenderer();
            }

            final int y = flingScroller.getCurrY();
            // lastFlingY starts at 0 on ACTION_DOWN and fling starts Y at 0, so the first delta is
            // measured from the fling origin.
            final int deltaY = lastFlingY - y;
            // The vertical delta is split into steps of at most 75 pixels. A delta of 180 becomes
            // 75, 75 and 30. A delta of 0 takes the negative direction and makes a single
            // scrollVertically(0) call.
            int dir = deltaY > 0 ? 75 : -75;
            int d = deltaY;

            // scroll in steps of at most 75 pixels
            do
            {
                if ( Math.abs( d ) > Math.abs( dir ) )
                {
                    scrollVertically( dir );
                    d -= dir;
                }
                else
                {
                    scrollVertically( d );
                    d = 0;
                }
            }
            while ( d != 0 );
            lastFlingY = y;

            // A new runnable is posted for each step, and ACTION_DOWN aborts the Scroller so that
            // computeScrollOffset turns false and the chain ends.
            postDelayed( new PageScrollRunnable( this, update, pageIndex ), FLING_SCROLL_INTERVAL );
        }
    }

    /**
     * @return the pageOffset
     */
    public int getPageOffset()
    {
        return pageOffset;
    }

    /**
     * @param pageOffset the pageOffset to set
     */
    public void setPageOffset( int pageOffset )
    {
        this.pageOffset = pageOffset;
    }

    /**
     * -1 until setPageOffset stores a value.
     */
    private int      pageOffset         = -1;

    protected int editorCursorPosBeforeTap = 0;

    private int lastOrientation;

    public static boolean setScrollEnabled( PageControl control, boolean enabled )
    {
        control.scrollEnabled = enabled;
        return enabled;
    }

    public static boolean isScrollEnabled( PageControl control )
    {
        return control.scrollEnabled;
    }
    
    public BlockPosition getScrollPosition()
    {
        return scrollPosition;
    }

    public BlockPosition getTopPosition()
    {
        return scrollPosition;
    }
    
    public static Rect[] setHighlightRects( PageControl control, Rect[] rects )
    {
        control.highlightRects = rects;
        return rects;
    }
    
    /**
     * Each send method posts a Message with a fixed code to ensureHandler, so the work runs later
     * on the handler's thread rather than inside the caller. The codes are interpreted by the
     * handler given to setEnsureHandler.
     */
    private void sendRedrawMessage()
    {
        Message msg = new Message();
        msg.what = 42;
        ensureHandler.sendMessage( msg );
    }

    private void sendLayoutMessage()
    {
        Message msg = new Message();
        msg.what = 43;
        ensureHandler.sendMessage( msg );
    }

    private void sendScrollMessage()
    {
        Message msg = new Message();
        msg.what = 40;
        ensureHandler.sendMessage( msg );
    }

    public static void requestRedraw( PageControl control )
    {
        control.sendRedrawMessage();
    }
    
    public static void requestLayoutUpdate( PageControl control )
    {
        control.sendLayoutMessage();
    }
    
    public static void requestScrollUpdate( PageControl control )
    {
        control.sendScrollMessage();
    }

    public static AbstractPageRenderer getPageRenderer( PageControl control )
    {
        return control.pageRenderer;
    }

    /**
     * Moves scrollPosition so that the cursor's line becomes visible, then repositions the editor.
     * The line bounds come from the block's text layout at the current viewport width and zoom.
     */
    private void scrollToCursor( CursorPosition position )
    {
        TextLayout layout = ((HighlightedParagraph) drawArray.loadElement( position.getItemIndex() )).getLayoutForZoom( getViewportWidth(), getZoom() );
        int lineNo = layout.getLineForOffset( position.getCursorPosition() );
        Rect rect = new Rect();
        layout.getLineBounds( lineNo, rect );
        int topGlyphY = rect.top;
        int bottomGlyphY = rect.bottom;
        int visibility = getCursorVisibility( position );
        if ( visibility == 0 )
        {
            return;
        }
        // Cursor above the view: a line taller than the view is aligned with its bottom at the
        // view bottom, and otherwise its top goes to the top. The extra -15 cancels the +15 in
        // getCursorVisibility, so a line with top 40 gets offset -55 and top position 40 - 55 + 15
        // = 0.
        if ( visibility == -1 )
        {
            int value = 0;
            if ( rect.height() > this.getHeight() )
            {
                value = this.getHeight() - bottomGlyphY;
            }
            else
            {
                value = -topGlyphY;
            }
            scrollPosition.setBlockIdx( position.getItemIndex() );
            scrollPosition.setBlockOffset( value - 15 );
        }
        else
        {
            // Cursor below the view: walk back from the cursor's block, adding block heights,
            // until the line bottom would fall past height - 15. With a view height of 800, a line
            // bottom of 300 and block 4 of height 600, block 4 becomes the top block with offset
            // 785 - 900 = -115, which puts the line bottom at 785.
            int lastLen = -getPageHeight( position.getItemIndex() );
            int lastPageIndex = position.getItemIndex();
            for ( int i = position.getItemIndex(); i >= 0; i-- )
            {
                lastLen += getPageHeight( i );
                if ( lastLen + bottomGlyphY > this.getHeight() - 15 )
                {
                    lastPageIndex = i;
                    break;
                }
            }
            scrollPosition.setBlockIdx( lastPageIndex );
            scrollPosition.setBlockOffset( this.getHeight() - 15 - (lastLen + bottomGlyphY) );
        }

        // The editor's top offset is recomputed from the new scroll state, because scrolling moves
        // where the editing block appears on screen.
        editorCursor.setTopOffset( getPageTop( editorCursor.getBlockIndex(), false ) );
        editorCursor.updateEditorPosition();
    }
    
    /**
     * Compares the page width, converted by pixelsToEmuScale and multiplied by the zoom, with
     * yPosition, and succeeds within 10 pixels. After adjustZoomTo sets zoom to visibleWidth /
     * scale, the product equals the visible width, so passing the visible width tests for a
     * fit-to-width zoom.
     */
    private boolean isCursorAtY( int pageIndex, int yPosition )
    {
        final float ptToEmuScale = UnitConverter.pixelsToEmuScale( getPageInfo( pageIndex ).getPageWidth() );   
        final float scaledHeight = ptToEmuScale * getCurrentZoom();
        final float distance = Math.abs( scaledHeight -  yPosition );
        return distance < 10.0F;
    }

    public static QuickwordEditorController getEditorCursorOf( PageControl control )
    {
        return control.editorCursor;
    }

    public static BlockPosition getScrollState( PageControl control )
    {
        return control.scrollPosition;
    }

    public void setVisiblePageNumber( int visiblePageNumber )
    {
        this.visiblePageNumber = visiblePageNumber;
    }

    public void setPageLayoutEnabled( boolean pageLayoutEnabled )
    {
        this.pageLayoutEnabled = pageLayoutEnabled;
    }

    /**
     * In flow mode, scrolls only the first table row at or after the top block, shifting its span
     * by -window. In page layout mode, it shifts the whole page and clamps mScrollX to 0 or less.
     * From 0, scrollRight gives -20, and a following scrollLeft returns to 0. Any Throwable is
     * logged rather than propagated.
     */
    public void horizontalScroll( int window )
    {
        try
        {
            if ( !pageLayoutMode )
            {
                if ( drawArray != null )
                {
                    for ( int i = scrollPosition.getBlockIdx(), length = drawArray.getKeyCount(); i < length; i++ )
                    {
                        AbstractLayoutElement pageInfo = drawArray.loadElement( i );
                        if ( pageInfo != null && pageInfo instanceof ItemTableRow )
                        {
                            drawArray.updateSpan( i, -window );
                            break;
                        }
                    }
                }
            }
            else
            {
                mScrollX -= window;
                if ( mScrollX > 0 )
                    mScrollX = 0;
            }
            updateRenderer();
        }
        catch ( Throwable e )
        {
            Log.error( "Exception in horizontalScroll", e );
        }
    }

    
    void stopFling()
    {
        flingScroller.abortAnimation();
    }

    /**
     * Resets horizontal scroll and forwards the caller's value in arg1 of message 51.
     */
    public void resetScrollAndSend( int what )
    {
        mScrollX = 0;
        Message msg = new Message();
        msg.arg1 = what;
        msg.what = 51;
        ensureHandler.sendMessage( msg );
    }

    public void setLongPressOnEditor( boolean b )
    {
        isLongPressOnEditor = b;
    }

    public boolean areFirstPagesLoaded()
    {
        return firstPagesLoaded;
    }

    /**
     * Starts the fling from mScrollX horizontally and 0 vertically. X is bounded between
     * -distanceInPix and a small right margin in page layout mode or 0 in flow mode, and Y is
     * bounded to ±10000. The first step runs after FLING_SCROLL_INTERVAL.
     */
    public void fling( int velocityX, int velocityY, int distanceInPix, boolean update, int pageIndex )
    {
        flingScroller.fling( mScrollX, 0, velocityX, velocityY, -distanceInPix, pageLayoutMode ? PAGE_LAYOUT_TABLE_LEFT_MARGIN : 0, -10000, 10000 );
        postDelayed( new DeferredPageUpdate( this, update, pageIndex ), FLING_SCROLL_INTERVAL );
    }

    public SelectionController getSelectedAreaManager()
    {
        return selectedAreaManager;
    }

    public QOEditTextWidget getEditorWidget()
    {
        return editorCursor.getEditorWidget();
    }

    public QuickwordEditorController getEditorCursor()
    {
        return editorCursor;
    }

    public PageMetrics getPageMetrics( int pageIndex )
    {
        return createPageMetrics( getPageInfo( pageIndex ), getZoom() );
    }

    public void runUpdateTask()
    {
        new ZoomTask( this ).execute();
    }

    /**
     * Combines section properties, zoom and the element list into page measurements;
     * getPageMetrics uses the current zoom and the section at that index.
     */
    public PageMetrics createPageMetrics( SectionPropertiesElement p, float z )
    {
        return new PageMetrics( p, z, drawArray );
    }

    public ZoomController zoomManager;

    private int getPageCount()
    {
        return drawArray != null ? drawArray.getKeyCount() : 0;
    }
    
    @Override
    public void onSharedPreferenceChanged( SharedPreferences sharedPreferences, String key ) {
        // Only the two night-mode keys are handled. A change rebuilds the paint filter, marks
        // every element for preparation again and redraws; only a background change also repaints
        // the view background.
        if ( key.equals( "NightModeBGColor" ) )
        {
            int newColor = sharedPreferences.getInt( "NightModeBGColor", -1 );
            if ( newColor != nightModeBgColor )
            {
                nightModeBgColor = newColor;
                mPaint.setColorFilter( nightModeFilter() );
                updateBackground();
                drawArray.prepareAll();
                updateRenderer();
            }
        }
        else if ( key.equals( "NightModeTextColor" ) )
        {
            int newColor = sharedPreferences.getInt( "NightModeTextColor", -1 );
            if ( newColor != nightModeTextColor )
            {
                nightModeTextColor = newColor;
                mPaint.setColorFilter( nightModeFilter() );
                drawArray.prepareAll();
                updateRenderer();
            }
        }
    }
    
    /**
     * In night mode the page is drawn through a filter that turns its white into the night
     * background colour and its black into the night text colour; none outside night mode.
     */
    private static ColorFilter nightModeFilter()
    {
        if ( nightModeBgColor == -1 || nightModeTextColor == -1 )
            return null;
        // A 4x5 colour matrix. Each of R, G and B is scaled by (background - text) / 255 and
        // offset by the text value. With background 32 and text 224, white 255 maps to 255 *
        // -0.753 + 224 = 32 and black maps to 224. Alpha passes through unchanged.
        float[] matrix = new float[20];
        for ( int i = 0; i < 3; i++ )
        {
            // A shift of 16, 8 and then 0 picks the red, green and blue bytes in turn.
            int text = ( nightModeTextColor >> ( 16 - 8 * i ) ) & 0xFF;
            matrix[i * 6] = ( ( ( nightModeBgColor >> ( 16 - 8 * i ) ) & 0xFF ) - text ) / 255f;
            matrix[i * 5 + 4] = text;
        }
        matrix[18] = 1;
        return new ColorMatrixColorFilter( matrix );
    }

    private SectionManager getPageSource()
    {
        // Page sections come from the layout held by the document manager's listener, so
        // getPageInfo indexes into that layout.
        return uiViewInterface.getDocumentManager().getListener().getLayout();
    }

    public SectionPropertiesElement getPageInfo( int pageIndex )
    {
        return getPageSource().getSectionByIndex( pageIndex );
    }

    /**
     * Returns -1 when the cursor line lies above the view, 1 when it lies below, and 0 otherwise.
     * A block before the top block is -1 with no measuring. For a later block, the heights of the
     * blocks in between are added to the line bottom; with a view height of 800, a line bottom of
     * 100 and two 400-pixel blocks in between, the sum reaches 900 and the result is 1. A later
     * block is never reported as -1.
     */
    public int getCursorVisibility( CursorPosition position )
    {
        int result =0;
        if ( position.getItemIndex() < scrollPosition.getBlockIdx() )
        {
            result = -1;
        }
        else
        {
            HighlightedParagraph blockPageInfo = (HighlightedParagraph) drawArray.loadElement( position.getItemIndex() );
            TextLayout layout = blockPageInfo.getLayoutForZoom( getViewportWidth(), getZoom() );
            int lineNo = layout.getLineForOffset( position.getCursorPosition() );
            Rect rect = new Rect();
            layout.getLineBounds( lineNo, rect );
            int topGlyphY = rect.top;
            int bottomGlyphY = rect.bottom;
            // The 15-pixel top margin of flow mode, also added in locatePoint.
            final int topCursorPosition = topGlyphY + scrollPosition.getBlockOffset() + 15;
            final int bottomCursorPosition = bottomGlyphY + scrollPosition.getBlockOffset() + 15;

            if ( position.getItemIndex() != scrollPosition.getBlockIdx() )
            {
                int pageHeight = bottomCursorPosition;
                for ( int i = scrollPosition.getBlockIdx(); i < position.getItemIndex(); i++ )
                {
                    pageHeight += getPageHeight( i );
                    if ( pageHeight > this.getHeight() )
                    {
                        result = 1;
                        break;
                    }
                }
            }
            else
            {
                if ( topCursorPosition < 0 )
                {
                    result = -1;
                }
                else if ( bottomCursorPosition > this.getHeight() )
                {
                    result = 1;
                }
            }
        }
        return result;
    }

    public int getHighlightPageIndex()
    {
        return highlightPageIndex;
    }

    /**
     * Takes a 1-based page number. Page 1 and below map to block 0; page 3, for example, stores
     * index 2 and scrolls to the block recorded in drawArray.indexes at 2. The offset and
     * horizontal scroll are reset, so the page starts at the top-left.
     */
    public void setCurrentPage( int currentPage )
    {
        setPageIndex( currentPage - 1 );
        assignScrollY( currentPageIndex > 0 ? ((IndexEntry) drawArray.indexes.get( currentPageIndex )).getIndex() : 0 );
        scrollPosition.setBlockOffset( 0 );
        mScrollX = 0;
        uiViewInterface.getZoomControllerField().toggleZoomControls( false );
        updateRenderer();
    }

    /**
     * Entering edit mode saves the cursor. Leaving it resets the pagination gap, removes any
     * positive top offset, restores the cursor when editing is supported, and reactivates every
     * element before redrawing.
     */
    public void onEditorModeChanged(boolean editing)
    {
        if ( editing )
        {
            savedCursorIndex = editorCursor.getBlockIndex();
            savedCursorOffset = editorCursor.getCursorPosition();
        }
        else 
        {
            m_transporter.setGap( 0 );
            if (scrollPosition.getBlockOffset() > 0)
            {
                scrollPosition.setBlockOffset( 0 );
            }
            if (SpanStyles.isSupported( getContext() ))
            {
                updateEditorCursor();
            }
            resetDrawArray();
        }
        editorCursor.refreshVisibility();
        updateRenderer();
    }

    /**
     * Does nothing in page layout mode. The block comes from the search state's position, or from
     * the saved cursor when that is negative. In a HighlightedParagraph the cursor goes to the
     * current match start when a valid match index exists, and otherwise to the saved offset. Any
     * other element moves the editor to the next editable block at offset 0.
     */
    private void updateEditorCursor()
    {
        if ( !isPageLayoutMode() )
        {
            int documentIndex = Quickword.getInstance().scheduleFinish().getPosition();
            int textOffset = 0;
            // no element selected: restore the saved cursor
            if ( documentIndex < 0 )
            {
                documentIndex = savedCursorIndex;
                textOffset = savedCursorOffset;
            }

            if ( drawArray.copyAt( documentIndex ) instanceof HighlightedParagraph )
            {
                editorCursor.activateBlock( documentIndex );
                int cursor = Quickword.getInstance().scheduleFinish().getMatchIndex();
                if ( ( cursor != -1 ) && ( Quickword.getInstance().scheduleFinish().getMatchStarts().size() > cursor ) )
                {
                    textOffset = ((Integer) Quickword.getInstance().scheduleFinish().getMatchStarts().get( cursor )).intValue();
                }

                editorCursor.setCursorPosition( textOffset );
            }
            else
            {
                int blockIndex = editorCursor.findEditableBlock( documentIndex, false, false );
                editorCursor.activateBlock( blockIndex );
                editorCursor.setCursorPosition( 0 );
            }
            jumpToEditorCursor();
        }
    }

    public int measureElement( AbstractLayoutElement pageInfo )
    {
        return pageRenderer.drawPage( pageInfo, zoomManager.getZoom() );
    }

    /**
     * In page layout mode the second argument is used as a page index to fetch section properties;
     * in flow mode no section properties are passed.
     */
    public int measurePage( AbstractLayoutElement pageInfo, int scrollwidth )
    {
        return measurePageWithInfo( pageInfo, pageLayoutMode ? getPageInfo( scrollwidth ) : null );
    }

    public int measurePageWithInfo( AbstractLayoutElement pageInfo, SectionPropertiesElement sectionProps )
    {  
        return pageRenderer.drawPageRegion( pageInfo, sectionProps, zoomManager.getZoom() );
    }

    public void setPageIndex( int currentPageIndex2 )
    {
        this.currentPageIndex = currentPageIndex2 >= 0 ? currentPageIndex2 : 0;
    }

    /**
     * Returns the pixel position of a block's top, or its bottom when extendToBottom is set,
     * relative to the view top. With top block 3, offset -50 and 200-pixel blocks, block 5 is at
     * 350 and block 1 is at -450, or -250 for its bottom. An index past the end returns the total
     * over the remaining blocks.
     */
    public int getPageTop( int pageIndex, boolean extendToBottom )
    {
        int pageTop = 0;
        if ( pageIndex < scrollPosition.getBlockIdx() )
        {
            pageTop = scrollPosition.getBlockOffset();

            for ( int i = scrollPosition.getBlockIdx() - 1; i >= 0; i-- )
            {
                final int height = getPageHeight( i );
                pageTop -= height;
                if ( i == pageIndex )
                {
                    pageTop = extendToBottom ? pageTop + height : pageTop;
                    break;
                }
            }
        }
        else
        {
            pageTop = scrollPosition.getBlockOffset();

            for ( int i = scrollPosition.getBlockIdx(); i < drawArray.getKeyCount(); i++ )
            {
                final int height = getPageHeight( i );

                if ( i == pageIndex )
                {
                    pageTop = extendToBottom ? pageTop + height : pageTop;
                    break;
                }

                pageTop += height;
            }
        }
        return pageTop;
    }

    /**
     * Returns -1 for an index out of range or a missing element; getPageTop and
     * getCursorVisibility add that -1 into their sums as is.
     */
    public int getPageHeight( int index )
    {
        int result = -1;
        if ( index >= 0 && index < drawArray.getKeyCount() )
        {
            AbstractLayoutElement pageInfo = drawArray.loadElement( index );
            result = pageInfo != null ? pageInfo.layoutWidth( measurePageWithInfo( pageInfo, getPageInfo( index ) ), pageLayoutMode ) : -1;
        }
        return result;
    }

    public Paint getPaint()
    {
        return mPaint;
    }

    public void setFirstPagesLoaded( boolean b )
    {
        firstPagesLoaded = b;
    }

    /**
     * The title comes from the string resource named by the third argument, while the resource
     * named by the fourth argument goes to the dialog constructor together with the thread to run.
     */
    public ProgressWorkerDialog showProgressDialog( Thread htmlLoaderTask2, boolean cancelable, String kPatternSearchBtn, String prString_msg_title )
    {
        ProgressWorkerDialog progressDialog = new ProgressWorkerDialog( getContext(), getContext().getString( ResourceHelper.getStringId( prString_msg_title ) ), htmlLoaderTask2, cancelable, false );
        progressDialog.setTitle( getContext().getString( ResourceHelper.getStringId( kPatternSearchBtn ) ) );
        progressDialog.showDialog();
        return progressDialog;
    }

    /**
     * Uses the locale of the block's default character style and falls back to English when that
     * style has no properties.
     */
    public Locale getLocale( DocumentBlock block )
    {
        StyleSheetRegistry styles = block.getTable();
        CharacterFormatting properties = styles.getCharacterProperties( styles.getDefaultCharacterStyleId() );
        return properties != null ? properties.getLocale() : Locale.ENGLISH;
    }

    public boolean isHardKeyboardExposed()
    {
        return hardKeyboardExposed;
    }

    public void scrollToCurrentPage()
    {
        adjustZoomTo( scrollPosition.getBlockIdx() );
    }

    /**
     * The view's scrollbar extent, offset and range are all taken from the pagination object, and
     * are 0 before setDrawArray creates one.
     */
    @Override
    protected int computeVerticalScrollExtent()
    {
        if ( m_transporter != null)
        {
            return m_transporter.getSpacing();
        }
        return 0;
    }

    @Override
    protected int computeVerticalScrollOffset()
    {
        if ( m_transporter != null)
        {
            return m_transporter.getCount();
        }
        return 0;
    }

    @Override
    protected int computeVerticalScrollRange()
    {
        if ( m_transporter != null)
        {
            return m_transporter.getStartIndex();
        }
        return 0;
    }

    public boolean hasHighlightRects()
    {
        return highlightRects != null;
    }

    /**
     * Hit-tests y to find a block and resolves the table region at x. When regions are found, it
     * records the block, marks the span visited, lays the element out again and redraws, then
     * posts a ClickRepeater that runs 2000 ms later. Any exception leaves highlightRects as it
     * was.
     */
    public void highlightTable( float y, float x )
    {
        try
        {
            if ( highlightRects == null )
            {
                LineHit hit = locatePoint( (int) y );
                if ( hit.getHeight() != -1 )
                {
                    int offset = hit.getOffset();
                    int top = hit.getTop();
                    if ( hit.getIndex() < drawArray.getKeyCount() )
                    {
                        AbstractLayoutElement pageInfo = drawArray.loadElement( hit.getIndex() );
                        if ( pageInfo != null )
                        {
                            CellRegionHolder region = PositionResolver.resolve( this, pageInfo, (int) x, offset, top, isPageLayoutMode() );
                            highlightRects = region.getRegions();
                            HyperlinkSpan span = region.getStyle();
                            if ( highlightRects != null )
                            {
                                highlightPageIndex = hit.getIndex();
                                editorCursor.refreshVisibility();
                                span.setVisited( true );
                                pageInfo.layout();
                                updateRenderer();
                                postDelayed( new ClickRepeater( this, span ), 2000L );
                            }
                        }
                    }
                }
            }
        }
        catch ( Exception e )
        {
            // a failed hit test leaves nothing highlighted
        }
    }

    /**
     * Empty hook; togglePageLayoutMode calls it with -1 after entering page layout mode.
     */
    public void onPageChanged( int a )
    {
    }

    /**
     * Called as soon as document loaded and layout completed
     */
    public void onDocumentLoaded()
    {
        // Does nothing until the host's documentLoaded flag is set. When editing is supported, it
        // places the editor at offset 0 of the first editable block and throws
        // IllegalStateException when there is none.
        if ( uiViewInterface.documentLoaded )
        {
            PerfTrace.stop();
            // Night mode colours follow the preferences from now on; the elements exist.
            QuickofficeFileManager.getQoPreferences( getContext() ).registerOnSharedPreferenceChangeListener( this );
            // The blocks added while loading get laid out with the next full layout.
            uiViewInterface.getSelectionModel().markDirty();
            updateRenderer();

            if ( SpanStyles.isSupported( getContext() ) )
            {
                int blockIndex = editorCursor.findEditableBlock( 0, true, false );

                if (blockIndex != -1)
                {
                    editorCursor.activateBlock( blockIndex );
                    editorCursor.refreshVisibility();
                    editorCursor.setCursorPosition( 0 );
                    uiViewInterface.getSelectionModel().setScrollLocked( false );
                    editorCursor.startEditingAtCursor( blockIndex, 0 );
                }
                else
                {
                    throw new IllegalStateException( "There is no itemSb to set editor." );
                }
            }
        }
    }

    /**
     * Does nothing with no elements. The scrollbar wake-up uses reflection on the direct
     * superclass of the runtime class, and failures are only logged. The renderer then gets the
     * scroll delta with the current time, and a layout task repositions the editor.
     */
    public void scrollVertically( int window )
    {
        if ( drawArray == null || drawArray.getKeyCount() == 0 )
            return;
        if ( DeviceQueryBuilder.getSdkVersion() > 4 )
        {
            try
            {
                getClass().getSuperclass().getDeclaredMethod( "awakenScrollBars" ).invoke( this );
            }
            catch ( Exception e )
            {
                Log.error( "Failed to awaken scroll bars", e );
            }
        }
        schedulePageUpdate( window, System.currentTimeMillis() );
        new PageLayoutTask( this, "setEditorPosition()" ).execute();
    }

    public void schedulePageUpdate( int a, long b )
    {
        if ( pageRenderer != null )
        {
            // Any scroll hides the zoom controls before the renderer handles it.
            uiViewInterface.getZoomControllerField().toggleZoomControls( false );
            pageRenderer.postScrollInvalidate( a, b );
        }
    }
    
    /**
     * Converts a screen y into a hit on a block. It walks from the top block to the selection
     * model's last index, adding block heights until a block's bottom passes y, and skips missing
     * elements. In flow mode with offset -40, a start of -25 and heights of 100 and 300, a y of
     * 150 hits the second block with top 75, offset 75 and height 300. Page layout mode adds page
     * margins between blocks.
     */
    public LineHit locatePoint( int y )
    {
        int yScreenVal = y - Quickword.getInstance().getViewScreenY();

        LineHit hit = new LineHit();
        if ( scrollPosition == null || drawArray == null )
            return hit;

        int verticalOffset = scrollPosition.getBlockOffset();
        if (!pageLayoutMode)
        {
            verticalOffset += 15;
        }

        AbstractLayoutElement pageInfo;
        boolean isItemFound = false;
        for ( int i = scrollPosition.getBlockIdx(); i <= uiViewInterface.getSelectionModel().getLastIndex(); i++ )
        {
            if ( ( pageInfo = drawArray.loadElement( i ) ) == null )
            {
                continue;
            }
            final int pageHeight = pageInfo.getHeightForZoom( getZoom() );
            verticalOffset += pageHeight;
            if (pageLayoutMode)
            {
                if ( drawArray.containsIndex( i ) )
                {
                    verticalOffset = computeTopOffset( verticalOffset, i );
                }
                if ( verticalOffset < yScreenVal && i + 1 < drawArray.getKeyCount() - 1)
                {
                    if ( drawArray.containsIndex( i + 1 ))
                    {
                        verticalOffset = computeLeftOffset( verticalOffset, i, pageHeight );
                    }
                }
            }
            // A height of -1 stops the walk at that block, so it is reported even when y lies
            // below it.
            if ( verticalOffset <= yScreenVal && pageHeight != -1 )
            {
                continue;
            }
            hit.setIndex( i );
            hit.setOffset( yScreenVal - (verticalOffset - pageHeight) );
            hit.setTop( verticalOffset - pageHeight );
            hit.setHeight( pageHeight );
            isItemFound = true;

            break;
        }
        if ( !isItemFound )
        {
            // A y below every walked block maps to the last element.
            if ( verticalOffset < yScreenVal )
            {
                hit.setIndex( drawArray.getKeyCount() - 1 );
            }
        }

        return hit;
    }

    /**
     * Returns the running offset after a block that is followed by an indexed block. When the
     * page's margins fit, xOff2 plus tableMarginTotal equals metrics.getPageHeight(), so the
     * result is the running offset, plus the page height, plus any room left over after the block
     * and the size the pagination object reports.
     */
    private int computeLeftOffset( int verticalOffset, int i, int pageHeight )
    {
        int xOff2 = 0;

        final int tableWidth = m_transporter.getSizeFor( drawArray.containsIndex( i ), i );
        final int tableIndex = ((ParagraphLayout) m_transporter ).findLineIndex( i );
        final PageMetrics mertics = createPageMetrics( getPageInfo( i ), getZoom() );
        final int leftMargin = mertics.getLeftMargin();
        final int tableMarginTotal = mertics.getBottomMargin() + mertics.computeFooterHeight( tableIndex );
        xOff2 = mertics.getPageHeight() - ( leftMargin + tableMarginTotal );
        if ( xOff2 > 0)
        {
            xOff2 += leftMargin;
        } else
        {
            xOff2 = leftMargin;
        }

        int rightOffset = mertics.getAvailableHeight( tableIndex ) - ( tableWidth + pageHeight );
        if ( rightOffset > 0 )
        {
            rightOffset +=  verticalOffset;
        }
        else
        {
            rightOffset = verticalOffset;
        }

        return rightOffset + tableMarginTotal + xOff2;
    }

    /**
     * Changes only the top block index; the offset is left as it was.
     */
    public void assignScrollY( int scrollY2 )
    {
        scrollPosition.setBlockIdx( scrollY2 );
    }

    /**
     * Scrolls document to the selected paragraph.
     * 
     * @param index in the array of layout elements.
     */
    public void scrollToPage( int index )
    {
        adjustZoomTo( index );
        runUpdateTask();
        // findLineIndex maps an element index to a 0-based page, and the +1 matches
        // setCurrentPage's 1-based argument.
        setCurrentPage( ((ParagraphLayout) m_transporter).findLineIndex( index ) + 1 );
    }

    public void resetDrawState()
    {
        // Marks all elements for preparation again, then releases parts and clears the text body,
        // so the next draw rebuilds them.
        drawArray.prepareAll();
        drawArray.releaseParts();
        drawArray.getTextBody().clear();
    }

    public void adjustZoomTo( int pageIndex )
    {
        // The zoom set is uiViewInterface.getVisibleWidth() divided by the page width's pixel-to-EMU
        // scale.
        final float ptToEmuScale = UnitConverter.pixelsToEmuScale( getPageInfo( pageIndex ).getPageWidth() );
        final float pagePtWidth = uiViewInterface.getVisibleWidth() / ptToEmuScale;
        getZoomManager().setZoom( pagePtWidth );
    }

    /**
     * When header and margins fit on the page, the terms add up to offset + pageHeight + 6,
     * because header, free space and both margins make up the page height. When they do not fit,
     * the result is offset + 6 + top margin + header + bottom margin.
     */
    private int computeTopOffset( int offset, int index2 )
    {
        final int tableIndex = ((ParagraphLayout) m_transporter ).findLineIndex( index2 );
        final PageMetrics mertics = createPageMetrics( getPageInfo( index2 ), getZoom() );
        final int topMargin = mertics.getTopMargin();
        final int bottomMargin = mertics.getBottomMargin();
        final int inset = mertics.computeHeaderHeight( tableIndex );
        final int freeSpace = mertics.getPageHeight() - ( topMargin + bottomMargin + inset );
        return inset + ( freeSpace > 0 ? freeSpace + bottomMargin : bottomMargin ) + ( offset + 6 + topMargin );
    }

    public Rect[] getHighlightRects()
    {
        return highlightRects;
    }

    public void sendZoomMessage()
    {
        Message msg = new Message();
        msg.what = 21;
        ensureHandler.sendMessage( msg );
    }

    /**
     * The argument is passed as the yPosition that isCursorAtY compares against the top block's
     * scaled page width.
     */
    public boolean isCursorAt( int pageIndex )
    {
        return isCursorAtY( scrollPosition.getBlockIdx(), pageIndex );
    }

    public void sendScrollDoneMessage()
    {
        Message msg = new Message();
        msg.what = 20;
        ensureHandler.sendMessage( msg );
    }

    public ZoomController getZoomManager()
    {
        return zoomManager;
    }

    public float getCurrentZoom()
    {
        return zoomManager.getZoom();
    }

    /**
     * Unlike the other send methods, this one does nothing while ensureHandler is null, for
     * example after release.
     */
    public void sendUpdateMessage()
    {
        if ( ensureHandler != null )
        {
            Message msg = new Message();
            msg.what = 19;
            ensureHandler.sendMessage( msg );
        }
    }

    public void sendDelayedMessage( Message message, int delay )
    {
        ensureHandler.sendMessageDelayed( message, delay );
    }
    
    /**
     * -1 means the current top block; any other value is hit-tested through locatePoint.
     */
    public void scrollToLine( int y )
    {
        int pageIndex = y == -1? scrollPosition.getBlockIdx() : locatePoint( y ).getIndex();

        if ( pageIndex != -1 )
        {
            moveEditorCursor( pageIndex, uiViewInterface.getVisibleWidth() );
        }
    }

    public void scrollToCurrentCursor()
    {
        scrollToPage( scrollPosition.getBlockIdx() );
    }

    public void scrollToCursorAndRedraw( CursorPosition cursorPosition )
    {
        scrollToCursor( cursorPosition );
        updateRenderer();
    }

    public void onPageLayoutReady()
    {
    }

    /**
     * Copies both fields into the shared instance, so pagination objects holding scrollPosition
     * see the change.
     */
    public void setScrollPosition( BlockPosition getTextOffset ) 
    {
        scrollPosition.setBlockIdx( getTextOffset.getBlockIdx() );
        scrollPosition.setBlockOffset( getTextOffset.getBlockOffset() );
        updateRenderer();
    }

    public void setEnsureHandler( Handler ensureHandler )
    {
        // The selection model receives the same handler, so both post to one queue.
        this.ensureHandler = ensureHandler;
        uiViewInterface.getSelectionModel().setHandler( ensureHandler );
    }

    /**
     * Every event reaches the gesture detector. Only unlocked events also stop a running fling on
     * ACTION_DOWN and record the last action.
     */
    public void handleTouchEvent( MotionEvent event )
    {
        if ( !touchLocked && !uiViewInterface.shouldBlockTouch() )
        {
            switch ( event.getAction() )
            {
                case MotionEvent.ACTION_DOWN:
                    flingScroller.abortAnimation();
                    // Matches the fling's starting Y of 0, so the next fling's deltas start from
                    // zero.
                    lastFlingY = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    // lastTouchAction is the last of ACTION_UP and ACTION_MOVE; it starts at -1.
                    lastTouchAction = MotionEvent.ACTION_UP;
                    break;
                case MotionEvent.ACTION_MOVE:
                    lastTouchAction = MotionEvent.ACTION_MOVE;
                    break;
                default:
                    break;
            }
            gestureDetector.onTouchEvent( event );
        }
        else
        {
            gestureDetector.onTouchEvent( event );
        }
    }

    public void init( Quickword quickword )
    {
        // Creates the editor controller that most editing and soft-input methods dereference, and
        // hides the page number until page layout mode shows it.
        editorCursor = new QuickwordEditorController();
        pageNumberCtrl = (TextView) quickword.findViewById( ResourceHelper.getViewId( "page_number" ) );
        pageNumberCtrl.setVisibility( View.INVISIBLE );
    }

    public void setDrawArray( ElementList drawArray )
    {
        // Always installs flow-mode objects, whatever the current mode. The selection model
        // receives the element list and a gap of one viewport height first.
        this.drawArray = drawArray;
        uiViewInterface.getSelectionModel().setLayoutModel( drawArray );
        uiViewInterface.getSelectionModel().setGap( getViewportHeight() );
        m_transporter = new PageFormatter( this, getViewportHeight(), scrollPosition, uiViewInterface.getSelectionModel() );
        m_transporter.updateSpacing();
        pageRenderer = new PageLayoutRenderer( uiViewInterface, drawArray, this, uiViewInterface.getSelectionModel(), m_transporter );
    }

    /**
     * When editing is supported in flow mode, keys go to the selection controller only while a
     * selection is active, and the method returns false. Otherwise the four d-pad keys scroll and
     * return true. Any other key, a missing element list or blocked input returns false.
     */
    public boolean handleKeyDown( int keyCode, KeyEvent event )
    {
        boolean handled;
        if ( drawArray != null && !InputBlocker.getInstance().isBlocked() )
        {
            if ( SpanStyles.isSupported( getContext() ) && !isPageLayoutMode() )
            {
                if ( selectedAreaManager.isSelecting() )
                {
                    selectedAreaManager.handleKeyEvent( keyCode, event );
                }
            }
            else
            {
                switch ( keyCode )
                {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        scrollUp();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        scrollDown();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        scrollLeft();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        scrollRight();
                        return true;
                    default:
                        break;
                }
            }
            handled = false;
        }
        else
        {
            handled = false;
        }
        return handled;
    }

    public void setPageNumberVisibility( int visibility )
    {
        // Applies only in page layout mode: VISIBLE moves the number below, and any other value
        // runs the redraw task first.
        if ( pageNumberCtrl != null && isPageLayoutMode() )
        {
            if ( visibility == View.VISIBLE )
            {
                showPageNumberBelow();
            }
            else
            {
                showPageNumberAbove();
            }
            pageNumberCtrl.setVisibility( visibility );
        }
    }

    public void scrollDown()
    {
        // Scrolls only when editing is unsupported, the view is in page layout mode, or a search
        // is running.
        if ( !SpanStyles.isSupported( getContext() ) || isPageLayoutMode() || Quickword.getInstance().scheduleFinish().isSearching() )
            scrollVertically( ONE_SCROLL_SHIFT );
    }

    public void scrollUp()
    {
        if ( !SpanStyles.isSupported( getContext() ) || isPageLayoutMode() || Quickword.getInstance().scheduleFinish().isSearching() )
            scrollVertically( -ONE_SCROLL_SHIFT );
    }

    public void scrollLeft()
    {
        // A negative window raises mScrollX toward its upper limit of 0 in page layout mode.
        horizontalScroll( -ONE_SCROLL_SHIFT );
    }
    
    public void scrollRight()
    {
        horizontalScroll( ONE_SCROLL_SHIFT );
    }
    
    public void updateRenderer()
    {
        // A no-op until a renderer exists, which setDrawArray or togglePageLayoutMode creates.
        if (pageRenderer != null )
        {
            pageRenderer.postInvalidate( zoomManager.getZoom() );
        }
    }

    public void setMaxScrollX( int maxScrollX )
    {
        this.maxScrollX = maxScrollX;
    }
  
    public void setHardKeyboardExposed( boolean hardKeyboardExposed ) 
    {
        this.hardKeyboardExposed = hardKeyboardExposed;
    }

    @Override
    protected void onDraw( Canvas ctxt )
    {
        if ( uiViewInterface != null )
        {
            ctxt.save();

            if ( zoomManager.isZooming() )
            {
                // The save count is taken on the first zooming frame; later zooming frames restore
                // to it before scaling.
                if ( savedCanvasState > 0 )
                {
                    ctxt.restoreToCount( savedCanvasState );
                }
                if ( savedCanvasState == 0 )
                {
                    savedCanvasState = ctxt.save();
                }
                float scale = zoomManager.getZoom() / baseZoom;
                ctxt.scale( scale, scale );
            }

            try
            {
                if ( pageRenderer != null )
                {
                    pageRenderer.draw( ctxt, uiViewInterface.getVisibleWidth(), uiViewInterface.getVisibleHeight(), this.getPaddingLeft(), this.getPaddingRight(), getPageCount());
                }
            }
            catch ( Throwable e )
            {
                Log.error( "Exception in PageControl.onDraw: ", e );
                // After an OutOfMemoryError, the view requests garbage collection and posts
                // message 16, then skips the rest of the frame.
                if ( e instanceof OutOfMemoryError )
                {
                    System.gc();
                    Message msg = new Message();
                    msg.what = 16;
                    ensureHandler.sendMessage( msg );
                }
                return;
            }
            if ( spinnerCanBeCancelled )
            {
                uiViewInterface.refreshView();
                spinnerCanBeCancelled = false;
            }
            // A fit-to-height zoom is completed on the first draw after it: the zoom buttons are
            // updated, the flag is cleared and touches are unlocked.
            if ( zoomManager.isFitToHeight() )
            {
                uiViewInterface.getZoomControllerField().updateZoomButtons( zoomManager.getZoomIndex() );
                zoomManager.setFitToHeight( false );
                touchLocked = false;
            }
            ctxt.restore();

            // Pending editor edits are committed only after the frame is drawn.
            editorCursor.commitPendingEdit();
        }
    }

    public int getBaseOffset()
    {
        return 0;
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
    {
        Configuration config = getContext().getResources().getConfiguration();
        final int oldMeasuredHeight = getMeasuredHeight();

        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        if ( m_transporter != null )
            m_transporter.setWidth( getMeasuredHeight() );
        // the view shrank without a rotation
        if ( ( config.orientation == lastOrientation ) && ( oldMeasuredHeight > getMeasuredHeight() ) )
        {
            if ( selectedAreaManager.isSelecting() )
            {
                post( new SelectionRestoreTask( this ) );
            }
            if ( editorCursor.isEditing() )
            {
                post( new JumpToEditorCursorTask( this ) );
            }
        }
        lastOrientation = config.orientation;
    }

    public int pointOnTable( int y )
    {
        // Returns the hit block's index only when that block is a table row, and -1 otherwise.
        int index = locatePoint( y ).getIndex();
        if ( index != -1 )
        {
            AbstractLayoutElement pageInfo = drawArray.loadElement( index );
            if ( pageInfo == null || !(pageInfo instanceof ItemTableRow))
            {
                index = -1;
            }
        }
        return index;
    }

    /**
     * Sets the pagination gap directly; onEditorModeChanged resets it to 0 when editing ends.
     */
    public void setScrollVertical( int newPos )
    {
        m_transporter.setGap( newPos );
    }
    
    public boolean isCursorAtCurrentY()
    {
        return isCursorAtY( scrollPosition.getBlockIdx(), uiViewInterface.getVisibleWidth() );
    }
    
    public void moveEditorCursor( int pageIndex, int yPosition )
    {
        // When the page already fits the visible width within 10 pixels, fit-to-width is set on.
        // Otherwise it is set off and the zoom is recomputed to fit that page. Either way the zoom
        // task runs and the view moves to the block's page.
        final boolean isHappy = isCursorAtY( pageIndex, yPosition );
        if ( isHappy )
        {
            getZoomManager().setFitToWidth( true );
        }
        else
        {
            getZoomManager().setFitToWidth( false );
            adjustZoomTo( pageIndex );
        }
        runUpdateTask();
        setCurrentPage( ((ParagraphLayout) m_transporter).findLineIndex( pageIndex ) + 1 );
    }

    /**
     * @return the lastLayoutTime
     */
    public long getLastLayoutTime()
    {
        return lastLayoutTime;
    }
    
    public void setLastLayoutTime( long lastLayoutTime )
    {
        this.lastLayoutTime = lastLayoutTime;
        if ( pageRenderer != null )
        {
            // Storing a new layout time also resets the renderer's depth.
            pageRenderer.resetDepth();
        }
    }

    public void clearEditorSelection()
    {
        // Commits the editor's text, as togglePageLayoutMode does before entering page layout
        // mode.
        editorCursor.commitEditorText();
    }
}
