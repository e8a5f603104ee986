package com.qo.android.am.pdflib.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.qo.android.am.pdflib.app.Utils;
import com.qo.android.am.pdflib.blocker.CharObj;
import com.qo.android.am.pdflib.blocker.ImageColl;
import com.qo.android.am.pdflib.blocker.PathColl;
import com.qo.android.am.pdflib.blocker.ReflowBlockObj;
import com.qo.android.am.pdflib.blocker.ReflowTextLineObj;
import com.qo.android.am.pdflib.blocker.TextLineObj;
import com.qo.android.am.pdflib.blocker.WordObj;
import com.qo.android.am.pdflib.pdf.CpdfRender;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Renders PDF pages into a screen-sized buffer bitmap and runs page object drawing on a background
 * thread. That thread shares the bitmap, canvas and clipAreas with the caller, so any code that
 * touches the buffer must call stop() first.
 */
public class RenderContext
	implements Runnable
{
	/**
	 * Zoom values are a percentage times ZOOMSCALE, so 10000 means 100%.
	 */
	public  static final int ZOOMSCALE = 100;
	/**
	 * Layout values are bit flags that are tested independently. A continuous or single-page flag
	 * is combined with one of the horizontal or vertical axis flags.
	 */
	public  static final int LAYOUT_CONTINUOUS = 0x01;
	public  static final int LAYOUT_SINGLEPAGE = 0x02;
	public  static final int LAYOUT_HORIZONTAL = 0x10000;
	public  static final int LAYOUT_VERTICAL = 0x20000;
	public  static final int ALIGN_LEFT = 0x01;
	public  static final int ALIGN_HCENTER = 0x02;
	public  static final int ALIGN_RIGHT = 0x04;
	private	int rotation;
	private	int layout;
	public	int hUserDPI;
	public	int vUserDPI;
	public  int hDevDPI;
	public  int vDevDPI;
    public  boolean readMode;
	private	int curPageNum;
	private int curPageReflowSize;
    public  Vector<LineLocation> lineLocs;
	private Drawable backDrawable;
    private int backColor;
    private int alignment;
    private int screenWidth;         // Screen width in pixels
    private int screenHeight;        // Screen height in pixels
	private int screenRes;			 // Screen resolution in DPI (dots-per-inch)
	private int scrollBarWH;         // Vertical scrollbar width or horizontal scrollbar height
    private XYPoint scroll;          // Device rectangle top left
    private XYPoint scrollRange;     // Scrollable device canvas range
    private int defPageWidth;
    private int defPageHeight;
    private int maxPageWidth;        // User page coordinates
    private int maxPageHeight;
    private int minPageWidth;        // User page coordinates
    private int minPageHeight;
	/**
	 * This array is indexed by page number from 1 to numPages. Slot 0 stays null, so a lookup of
	 * page 1's predecessor finds nothing.
	 */
	private XYRect userRects[];
    private Thread renderThread;
    public  Bitmap bm;
    private Canvas canvas;
	private Paint paint;
    private RenderComps glyphRenderComps;
    private PDFObserver pdfObserver;
    private CpdfRender pdfRender;
	private boolean cancelled;
    private int numPages;
    private int lastPageNum;
    private int lastDevDPI;
    private int lastNumObjs;
    private int margin;
	private int	pagePadX;			// Horizontal device pixels of padding to add to a page rectangle
	private int pagePadY;			// Vertical device pixels of padding to add to a page rectangle
	private static final int IMAGESCROLLAMOUNT = 20;
	private static final int MARGIN = 5;
	private static final int MINPAGEPAD = 5;
	/**
	 * This is the part of the bitmap that already holds correct content. While it is empty,
	 * scroll() does not copy pixels.
	 */
	private XYRect validRect;
	/**
	 * These are the regions of the bitmap still to be painted. Both drawPages() and the render
	 * thread read and empty this list.
	 */
	private Vector<XYRect> clipAreas;

	/**
	 * Start-up order matters here. clipAreas and the screen size must exist before reset(), and
	 * page sizes must be measured before calcPagePadding(), which depends on them.
	 */
	public RenderContext(PDFObserver observer, CpdfRender render, int sw, int sh, int res, int vw, int rotate, int lay, int zoom, Drawable drawable)
	{
		// Init variables
		scroll = new XYPoint();
        scrollRange = new XYPoint();
		margin = MARGIN;
		validRect = new XYRect();
		clipAreas = new Vector<XYRect>();
        alignment = ALIGN_HCENTER;
        backColor = Color.GRAY;

		pdfObserver = observer;
        pdfRender = render;
        screenWidth = sw;
		screenHeight = sh;
		screenRes = res;
        scrollBarWH = vw;
		rotation = rotate;
		layout = lay;

		// Set user resolution DPI to defined resolution
		hUserDPI = 300;
		// Page sizes are measured in user units at 300 DPI on both axes. For example, a 2550-unit
		// wide page is 8.5 inches.
		vUserDPI = 300;

		reset(true);

		// Create buffer bitmap
		bm = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
		// The buffer is exactly screen sized and RGB_565, so it carries no alpha channel.
		canvas = new Canvas(bm);

		paint = new Paint();
		paint.setAntiAlias(true);			// Set antialiasing mode
		paint.setFilterBitmap(true);

		// Get glyph render composites
		glyphRenderComps = pdfRender.getGlyphRenderComps();

		numPages = pdfRender.getCachedNumPages();

		// Init user rects array and min and max user rects
		initUserRects();

		// calcPagePadding() relies on the min and max page sizes that initUserRects() has just
		// set.
		calcPagePadding();
	}
	
	
	/**
	 * Converts a zoom value to a device DPI. A zoom of 0 means "whole page" and 1 means "fit
	 * width", so those two values cannot be used as literal zooms.
	 */
	private int calcDPI(int sc)
	{
		if (sc == 0)
			sc = calcWholePageZoomLevel();
		else
			if (sc == 1)
				sc = calcFitWidthZoomLevel();
		
		// Worked example: a zoom of 3381 on a 160 DPI screen gives 3381*160/10000 = 54 DPI. A
		// 2550-unit page then comes out 2550*54/300 = 459 pixels wide.
		return (sc * screenRes) / (ZOOMSCALE * 100);
	}			// Calculate horizontal and vertical DPI


	/**
	 * Padding is recomputed whenever the mode, layout, background or narrowest page width changes.
	 */
	private void calcPagePadding()
	{
		if (readMode)
		{
			pagePadX = 0;
			pagePadY = (isSinglePageLayout() || isHorizontalLayout()) ? 0 : MINPAGEPAD;
		}

		else
		{
			// In horizontal layout, pagePadX centers the narrowest page at the whole-page zoom.
			// For example, with a 480-pixel screen and a 340-pixel page: (480-340+1)/2+1 = 71.
			if (isVerticalLayout())
				pagePadX = MINPAGEPAD;
			else
				pagePadX = ((screenWidth - (calcDPI(0) * minPageWidth) / hUserDPI + 1) / 2) + 1;
			pagePadY = MINPAGEPAD;
		}

		// Only an int value of exactly 0 matches here. Color.BLACK has a full alpha byte and does
		// not.
		if (backColor == 0 && backDrawable == null)				// If black and no background drawable
			pagePadY = 0;
	}		// Calculate pixel padding to place around a page to make it stand out from the background


	/**
	 * Moves a block of the bitmap onto itself. Callers pass a non-zero dx or dy, because a zero
	 * shift gives zero-width strips here.
	 */
	private boolean copyArea(XYRect oldRect, int dx, int dy)
	{
		int		xShift;
		Rect	oldR = oldRect.getRect();
		Rect 	newR = new Rect(oldR);

		newR.offset(dx, dy);

		// If copying down or to the right, copy in strips starting from the far end so source pixels are read before being overwritten
		if (dy >= 0 && (dy != 0 || dx >= 0))
		{
			// Each strip is exactly as wide as the shift, so its destination only covers pixels
			// that have already been copied.
			if (dy == 0 && dx >= 0)                 // If copying left to right...
			{
				oldR.left = oldR.right;
				newR.left = newR.right;
				do
				{
					// The last strip may be narrower than dx so that it ends exactly at the left
					// edge of oldRect.
					xShift = Math.min(dx, oldR.left - oldRect.x);
					oldR.left -= xShift;
					newR.left -= xShift;
					canvas.drawBitmap(bm, oldR, newR, null);
					oldR.right = oldR.left;
					newR.right = newR.left;
				}
				while (oldR.left > oldRect.x);
			}
			else                                    // Else copying down the bitmap...
			{
				oldR.top = oldR.bottom;
				newR.top = newR.bottom;
				do
				{
					xShift = Math.min(dy, oldR.top - oldRect.y);
					oldR.top -= xShift;
					newR.top -= xShift;
					canvas.drawBitmap(bm, oldR, newR, null);
					oldR.bottom = oldR.top;
					newR.bottom = newR.top;
				}
				while (oldR.top > oldRect.y);
			}
		}
		else
			canvas.drawBitmap(bm, oldR, newR, null);

		// The result is always true.
		return true;
	}		// Copy the area in the bitmap defined by oldRect to the right by dx and/or down by dy


	private void drawBackground()
	{
		// When pages are padded, the surrounding area uses the app background color. Unpadded
		// pages blend into the page color of the color mode.
		int     backC = (isPagePadded() ? backColor : pdfRender.getColorMode().backColor);
		Enumeration enumC = clipAreas.elements();

		while (enumC.hasMoreElements())
		{
			canvas.save();
			XYRect clipRect = (XYRect)enumC.nextElement();
			canvas.clipRect(clipRect.getRect());

			if (backDrawable != null)
				backDrawable.draw(canvas);
			else
				canvas.drawColor(backC);
			canvas.restore();
		}
	}		// Draw background to clear entire clip areas of the canvas


	/**
	 * Outlines the page in device coordinates, one clip area at a time. Nothing is drawn when
	 * there is no padding.
	 */
	private void drawBorder(XYRect pageR, boolean hilite)
	{
		if (isPagePadded())
		{
			Paint p = new Paint();
			p.setColor(hilite ? Color.BLACK : Color.DKGRAY);

			Enumeration enumC = clipAreas.elements();
			while (enumC.hasMoreElements())
			{
				canvas.save();
				XYRect clipRect = (XYRect)enumC.nextElement();
				canvas.clipRect(clipRect.getRect());
				canvas.translate(-scroll.x, -scroll.y);

				int         x2 = pageR.x + pageR.width;
				int 		y2 = pageR.y + pageR.height;

				canvas.drawLine(pageR.x, pageR.y, x2, pageR.y, p);
				// The vertical lines run one pixel further so the bottom corners are filled.
				canvas.drawLine(x2, pageR.y, x2, y2 + 1, p);
				canvas.drawLine(pageR.x, y2, x2, y2, p);
				canvas.drawLine(pageR.x, pageR.y, pageR.x, y2 + 1, p);

				canvas.restore();
			}
		}
	}		// Make border for page with the canvas translated by the current scroll point


	/**
	 * Paints the page rectangle as a placeholder, adds a drop shadow, and stretches any cached
	 * page bitmap over it.
	 */
	private void drawPaper(XYRect pageR, int pageNum, boolean hilite, String msgs)
	{
		if (readMode)
		{
			// In reading mode without padding there is nothing to frame, so a message is the only
			// reason to draw.
			if (!isPagePadded() && msgs == null)
				return;
		}

		Paint p = new Paint();
		// Pages not yet rendered show LTGRAY. The current, blank and error pages use the color
		// mode background instead.
		int pageC = (hilite || pdfRender.isPageBlank(pageNum) || pdfRender.isPageError(pageNum)
			? pdfRender.getColorMode().backColor: Color.LTGRAY);
		p.setStyle(Paint.Style.FILL);

		Paint pn = new Paint();              // Paint for bitmap rendering
		pn.setFilterBitmap(false);

		Bitmap bitmap = (readMode ? null : pdfRender.getPageBitmap(pageNum));    // Get bitmap associated with page
		Enumeration enumC = clipAreas.elements();
		while (enumC.hasMoreElements())
		{
			canvas.save();
			XYRect clipRect = (XYRect)enumC.nextElement();
			canvas.clipRect(clipRect.getRect());

			canvas.translate(-scroll.x, -scroll.y);
			p.setColor(pageC);
			canvas.drawRect(pageR.getRect(),p);

			if (isPagePadded())                                     // Draw page border
			{
				p.setColor(Color.DKGRAY);
				// The shadow starts 3 pixels below the top edge and sits one pixel outside the
				// left, right and bottom edges.
				int x1 = pageR.x - 1;
				int y1 = pageR.y + 3;
				int x2 = pageR.x + pageR.width + 1;
				int y2 = pageR.y + pageR.height + 1;

				canvas.drawLine(x1, y1, x1, y2 + 1, p);
				canvas.drawLine(x2, y1, x2, y2 + 1, p);
				canvas.drawLine(x1, y2, x2 + 1, y2, p);

				// Two more bottom lines, each inset by one more pixel, thicken the bottom shadow.
				canvas.drawLine(x1 + 1, y2 + 1, x2, y2 + 1, p);
				canvas.drawLine(x1 + 2, y2 + 2, x2 - 1, y2 + 2, p);
			}

			if (hilite && msgs != null)
				Utils.drawMsg(canvas, pageR.getRect(), msgs);

			else
			{
				if (bitmap != null)
				{
					// Restoring drops the scroll translation so the rotation can be built from the
					// page position. The clip is then applied again.
					canvas.restore();
					canvas.save();
					canvas.clipRect(clipRect.getRect());

                    RectF dstRect = null;

                    // Only rotations of 0, 90, 180 and 270 are handled. Each one moves the origin
                    // to the corner the rotated page starts from.
                    if (rotation == 0)
                    {
                        dstRect = new RectF(0, 0, pageR.width, pageR.height);
                        int tx = pageR.x - scroll.x;
                        int ty = pageR.y - scroll.y;
                        canvas.translate(tx, ty);
                    }

                    else if (rotation == 90)
                    {
                        // At 90 and 270 the page axes are swapped, so the target is height by
                        // width.
                        dstRect = new RectF(0, 0, pageR.height, pageR.width);
                        int tx = pageR.x + pageR.width - scroll.x;
                        int ty = pageR.y - scroll.y;
                        canvas.translate(tx, ty);
                        canvas.rotate(90);
                    }

                    else if (rotation == 180)
                    {
                        dstRect = new RectF(0, 0, pageR.width, pageR.height);
                        int tx = pageR.x + pageR.width - scroll.x;
                        int ty = pageR.y + pageR.height - scroll.y;
                        canvas.translate(tx, ty);
                        canvas.rotate(180);
                    }

                    else if (rotation == 270)
                    {
                        dstRect = new RectF(0, 0, pageR.height, pageR.width);
                        int tx = pageR.x - scroll.x;
                        int ty = pageR.y + pageR.height - scroll.y;
                        canvas.translate(tx, ty);
                        canvas.rotate(270);
                    }

                    RectF   srcRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    Matrix  m = new Matrix();
                    // FILL stretches the bitmap to the page rectangle without keeping its aspect
                    // ratio.
                    m.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
                    pn.setFilterBitmap(true);
                    pn.setAntiAlias(true);
					canvas.drawBitmap(bitmap, m, pn);
				}
			}

			canvas.restore();
		}
	}		// Draw paper for page with the canvas translated by the current scroll point


	/**
	 * Replaces the whole array, which drops all earlier measurements. This assumes numPages is at
	 * least 1.
	 */
	private void initUserRects()
	{
		// Init user rectangle array, measuring the first 10 pages
		userRects = new XYRect[numPages + 1];
		// Page 1 sets the default size that unmeasured pages are assumed to have. It is also the
		// starting min and max.
		XYRect pageR = getUserRect(1, true);
		maxPageWidth = minPageWidth = defPageWidth = pageR.width;
		maxPageHeight = minPageHeight = defPageHeight = pageR.height;

		// Only the first 10 pages are measured up front. The rest are measured lazily through
		// getDevRect(pg, true).
		int maxPageNum = Math.min(10, numPages);
        for (int v = 2; v <= maxPageNum; v++)
            getUserRect(v, true);
	}	//	Init user rect array and min and max width/height user rectangles


	private void invalidateScrollRange()
	{
		// A range of 0,0 marks the range as stale, and getScrollRange() rebuilds it on the next
		// call.
		scrollRange.x = scrollRange.y = 0;
	}


	/**
	 * Reading mode always counts as showing background. Otherwise the background shows whenever
	 * the page fails to cover the screen at the current scroll.
	 */
	private boolean isBackgroundVisible(int pageNum)
	{
		if (readMode)
			return true;
		
		else
		{
			XYRect pageR = getDevRect(pageNum);
			return ((pageR.x > scroll.x || pageR.y > scroll.y) || (pageR.x + pageR.width - scroll.x < screenWidth)
					|| (pageR.y + pageR.height - scroll.y < screenHeight) );
		}
	}		// Returns true if any part of the background is left visible by a page being drawn


	private boolean isPagePadded()
	{
		return (getPagePadX() > 0 || getPagePadY() > 0);
	}


	/**
	 * A genuine range of 0,0 would be indistinguishable from a stale one and would be rebuilt on
	 * every call.
	 */
	private boolean isScrollRangeValid()
	{
		return(scrollRange.x != 0 || scrollRange.y != 0);
	}


	/**
	 * Shifts the valid content by dx,dy and rebuilds clipAreas to cover the newly exposed screen
	 * strips.
	 */
	private void scroll(int dx, int dy)
	{
		if ((dx != 0 || dy != 0) && validRect.width != 0 && validRect.height != 0)
		{
			XYRect screenR = new XYRect(0, 0, screenWidth, screenHeight);

			if (validRect.width != 0 && validRect.height != 0)
			{
				// The copy happens before validRect moves, so the source is read from the old
				// position.
				copyArea(validRect, dx, dy);
				validRect.translate(dx,dy);
				validRect.intersect(screenR);
			}

			/*
			Build a list of 0,1 or 2 clip rectangles to describe the regions where we will need to
			redraw the background and pages covering areas which are not contained in the bitmap
			*/

			// If valid rect at top left
			if (validRect.x == 0 && validRect.y == 0)
			{
				// Example: scrolling content down by 50 on an 800-pixel screen leaves validRect at
				// (0,50,w,750). That is the bottom-left case, which adds one strip (0,0,w,50).
				clipAreas.removeAllElements();
				if (validRect.width < screenWidth)		// If not painted fully from left to right
					clipAreas.addElement(new XYRect(validRect.width, 0, screenWidth - validRect.width, validRect.height));

				if (validRect.height < screenHeight)	// If not painted fully from top to bottom
					clipAreas.addElement(new XYRect(0, validRect.height, screenWidth, screenHeight - validRect.height));
			}

			// If valid rect at top right
			else if (validRect.x > 0 && validRect.y == 0 && validRect.x + validRect.width == screenWidth)
			{
				clipAreas.removeAllElements();
				if (validRect.width < screenWidth)		// If not painted fully from left to right
					clipAreas.addElement(new XYRect(0, 0, screenWidth - validRect.width, validRect.height));

				if (validRect.height < screenHeight)	// If not painted fully from top to bottom
					clipAreas.addElement(new XYRect(0, validRect.height, screenWidth, screenHeight - validRect.height));
			}

			// If valid rect at bottom right
			else if (validRect.x > 0 && validRect.y > 0 && validRect.x + validRect.width == screenWidth && validRect.y + validRect.height == screenHeight)
			{
				clipAreas.removeAllElements();
				if (validRect.width < screenWidth)		// If not painted fully from left to right
					clipAreas.addElement(new XYRect(0, validRect.y, screenWidth - validRect.width, validRect.height));

				if (validRect.height < screenHeight)	// If not painted fully from top to bottom
					clipAreas.addElement(new XYRect(0, 0, screenWidth, screenHeight - validRect.height));
			}

			// If valid rect at bottom left
			else if (validRect.x == 0 && validRect.y > 0 && validRect.y + validRect.height == screenHeight)
			{
				clipAreas.removeAllElements();
				if (validRect.width < screenWidth)		// If not painted fully from left to right
					clipAreas.addElement(new XYRect(validRect.width, validRect.y, screenWidth - validRect.width, validRect.height));

				if (validRect.height < screenHeight)	// If not painted fully from top to bottom
					clipAreas.addElement(new XYRect(0, 0, screenWidth, screenHeight - validRect.height));
			}

			// Else add up to two rects to cover the exposed regions. One will be left or right and the other up or down.
			else
			{
				// Regions that were still unpainted move with the content. After that, one strip
				// is added for each axis that moved.
				Enumeration enumC = clipAreas.elements();
				while (enumC.hasMoreElements())
				{
					XYRect cRect = (XYRect)enumC.nextElement();
					cRect.translate(dx, dy);
					cRect.intersect(screenR);
				}

				if (dx < 0)     clipAreas.addElement(new XYRect(screenWidth + dx, 0, -dx, screenHeight));
				else if (dx > 0)  clipAreas.addElement(new XYRect(0, 0, dx, screenHeight));

				if (dy < 0)     clipAreas.addElement(new XYRect(0, screenHeight + dy, screenWidth, -dy));
				else if (dy > 0)  clipAreas.addElement(new XYRect(0, 0, screenWidth, dy));
			}
		}
	}		// Scroll the bitmap <dx,dy>


	/**
	 * The thread paints the current clipAreas. Callers must have called stop() first so that only
	 * one render thread exists.
	 */
	private void start()
	{
		cancelled = false;
		renderThread = new Thread(this);
		renderThread.setPriority(5);
		renderThread.start();
	}

    /**
     * run() checks cancelled between objects and between clip areas, so join() waits for at most
     * the object currently being drawn.
     */
    private void stop()
    {
        if (renderThread!=null)
        {
            cancelled = true;
			try { renderThread.join(); }
            catch (InterruptedException e) { }  catch (NullPointerException e) { }
            renderThread = null;
       }
    }	// Terminate any rendering in progress via the renderThread if running


	// Answers the zoom percentage that will just fit the height of a page to the screen
	public int calcFitHeightZoomLevel()
	{
		// Leaves 10 pixels plus the scrollbar. If the other axis would then overflow, one more
		// scrollbar width is allowed for. Example: 800-pixel screen, 10-pixel bar, 3300-unit page:
		// 300*780*100/3300 = 7090.
		int fitZoomLevel = (screenHeight - 10 - scrollBarWH);
		fitZoomLevel = (vUserDPI * fitZoomLevel * 100) / maxPageHeight;

		// This test runs in pre-screenRes units: width*fit/(DPI*100) gives device pixels.
		if (maxPageWidth * fitZoomLevel / (vUserDPI * 100) > screenWidth)	// If the page would be wider than the screen
			fitZoomLevel = ((screenHeight - 10 - scrollBarWH - scrollBarWH) * vUserDPI * 100) / maxPageHeight;	// Allow for the scrollbar once more

		// Example: 7000*100/160 = 4375 on a 160 DPI screen, which calcDPI() turns back into 43
		// DPI.
		fitZoomLevel = (fitZoomLevel * 100) / screenRes;
		return fitZoomLevel;
	}


	// Answers zoom percentage that will fit the entire pages width to the screen
	public int calcFitWidthZoomLevel()
	{
		// This mirrors calcFitHeightZoomLevel() with the axes swapped and uses the widest page.
		int fitZoomLevel = (screenWidth - 10 - scrollBarWH);
		fitZoomLevel = (hUserDPI * fitZoomLevel * 100) / maxPageWidth;

		if (maxPageHeight * fitZoomLevel / (hUserDPI * 100) > screenHeight)	// If the page would be taller than the screen
			fitZoomLevel = ((screenWidth - 10 - scrollBarWH - scrollBarWH) * hUserDPI * 100) / maxPageWidth;	// Allow for the scrollbar once more

		fitZoomLevel = (fitZoomLevel * 100) / screenRes;
		return fitZoomLevel;
	}


	// Calculate horizontal and vertical DPI to fit the page and set reading mode to false
	public void calcPage(int scale, int pageNum)
	{
		// Changes of DPI, mode and padding all alter the scroll extent, so the cached range is
		// dropped.
		readMode = false;
        curPageNum = pageNum;

		hDevDPI=vDevDPI=calcDPI(scale);	// Set device mode DPI for zoom level used for page

		calcPagePadding();
		invalidateScrollRange();		// Invalidate scroll range
	}


	// Answers zoom percentage that will fit entire page to screen
	public int calcWholePageZoomLevel()
	{
		// Takes the smaller of the two fits so the largest page fits on both axes.
		int 	fitWidth = ((screenWidth - 10 - scrollBarWH) * hUserDPI * 100) / maxPageWidth;
		int 	fitHeight = ((screenHeight - 10 - scrollBarWH) * vUserDPI * 100) / maxPageHeight;
		int 	fitZoomLevel = Math.min(fitWidth, fitHeight);				// Choose best zoom to fit page
		fitZoomLevel = (fitZoomLevel * 100) / screenRes;

		return fitZoomLevel;
	}


	// Calculate horizontal and vertical DPI for reflow, build the line locations and set reading mode true
	public void calcReflow(int scale, int pageNum, int curOffsetX, int curOffsetY, boolean changePagesOnly)
	{
		// Reflow uses the zoom value literally. It has none of calcDPI()'s 0 and 1 special cases.
		readMode = true;
        curPageNum = pageNum;
        hDevDPI = vDevDPI = ((scale * screenRes) / (ZOOMSCALE * 100));
		calcPagePadding();

        // When changePagesOnly is false, the reflow size and line list are cleared instead of
        // being rebuilt.
        if (!changePagesOnly)
        {
            curPageReflowSize = 0;
            lineLocs = null;
        }

        else
            curPageReflowSize = pdfRender.makeReflowBlocks(curOffsetX, curOffsetY, margin, hDevDPI,
                    hUserDPI, screenRes, layout, pageNum);

        boolean continuous = isContinuousLayout();
        boolean vertical = isVerticalLayout();

        // lineLocs holds one entry per text line (type 0) and one or more per image or path block
        // (type 1). Each entry records the block and line it came from.
        if (curPageReflowSize > 0)
        {
            Vector reflowVec = pdfRender.getReflowBlocks(pageNum);
            lineLocs = new Vector<LineLocation>(100,50);
            Enumeration enumRV = reflowVec.elements();
            int rBlockNum = 0;

            while (enumRV.hasMoreElements())
            {
                ReflowBlockObj ro = (ReflowBlockObj)enumRV.nextElement();

                if (ro.type == 1)                   // Text block
                {
                    Enumeration enuml = ro.objs.elements();
                    int lineNum = 0;

                    while (enuml.hasMoreElements())
                    {
                        Object rtl = enuml.nextElement();
                        if (rtl instanceof ReflowTextLineObj)
                        {
                            ReflowTextLineObj lineObj = (ReflowTextLineObj)rtl;
                            LineLocation loc= new LineLocation (lineObj.xBegin, lineObj.yBegin, lineObj.xEnd, lineObj.yEnd,
                                    0, rBlockNum, lineNum);
                            lineLocs.addElement(loc);
                            lineNum++;
                        }
                    }
                }

                else if (ro.type == 2 || ro.type == 3)
                {
                    if (continuous && vertical)
                    {
                        // Split the block into strips of IMAGESCROLLAMOUNT pixels
                        int chunksR = (ro.yEnd - ro.yBegin + IMAGESCROLLAMOUNT - 1) / IMAGESCROLLAMOUNT;

                        // Example: a 45-pixel block splits into (45+19)/20 = 3 strips of 20. The
                        // last strip reaches 15 pixels past yEnd.
                        int y = ro.yBegin;

                        for (int n = 0; n < chunksR; n++)
                        {
                            LineLocation loc = new LineLocation(ro.xBegin, y, ro.xEnd, y + IMAGESCROLLAMOUNT,
                                    1, rBlockNum, n);

                            lineLocs.addElement(loc);
                            y += IMAGESCROLLAMOUNT;
                        }
                    }

                    else
                    {
                        LineLocation loc= new LineLocation (ro.xBegin, ro.yBegin, ro.xEnd, ro.yEnd,
                                1, rBlockNum, 0);
                        lineLocs.addElement(loc);
                    }
			    }
                rBlockNum++;
            }
        }

        else
            lineLocs = null;

        // Continuous vertical: the page is at least one screen tall less its padding. Horizontal:
        // the width is rounded up to whole screens, so 1000 pixels on a 480-pixel screen becomes
        // 1440, and 0 becomes 480.
        if (continuous)
        {
            if (vertical)
                curPageReflowSize = Math.max(curPageReflowSize, screenHeight - pagePadY * 2);   // Base reflow size on starting screen height

            else
                curPageReflowSize = screenWidth * Math.max(1, (curPageReflowSize + screenWidth - 1 ) / screenWidth);    // Multiple of screen width
        }

        else
        {
            // This must run after lineLocs is built, because the last position walks those lines.
            // With no lines the size is one screen.
            XYPoint firstPos = getFirstReflowPos();
            XYPoint lastPos = getLastReflowPos();

            if (vertical)
                curPageReflowSize = lastPos.y - firstPos.y + screenHeight;

            else
                curPageReflowSize = lastPos.x - firstPos.x + screenWidth;
        }

        invalidateScrollRange();
    }	// Calculate reflow line locations for the current page


	// Draw specific tile page and any other parts of a current page into the buffer pixmap
	public synchronized void drawPages(Canvas canvas, XYPoint newScroll, String msgs, boolean renderFlag)
	{
		if (curPageNum != 0)
		{
			// Stops the render thread before scrolling, because both draw into the same bitmap.
			stop();

			synchronized (clipAreas)
			{
				// Scroll the bitmap to the new position
				int dx = scroll.x - newScroll.x;
				// Content moves opposite to the scroll, so scrolling down by 50 copies the bitmap
				// up by 50.
				int dy = scroll.y - newScroll.y;
				scroll(dx, dy);

				scroll.x = newScroll.x;
				scroll.y = newScroll.y;

				int startPage = getMostVisiblePage(null);

				// Store page rect of start page before caching so can possibly recenter to it afterwards
				XYRect startR = getDevRect(startPage);

				// Measuring the pages around the start page can shift its position when
				// neighbouring pages differ from the default size.
				int bPage = Math.max(1, startPage - 2);
				int ePage = Math.min(numPages, startPage + 2);

				// Cache extents of pages to be displayed in case they are needed
				for (int pN = bPage; pN <= ePage; pN++)
                	getDevRect(pN, true);

				// Check if start page rect has changed after measuring
				XYRect newStartR = getDevRect(startPage);

				int startMoveX = 0;
				int startMoveY = 0;

				if (isVerticalLayout())
				{
					// If the start page's height changed while it fit on screen, half the change
					// is also applied so the view stays centered on the page.
					startMoveY = newStartR.y - startR.y;
					if (startR.height != newStartR.height && startR.height < screenHeight)
						startMoveY -= (startR.height - newStartR.height) / 2;       // Move the relative y start position to center of old startR
				}

				else        // Else horizontal layout
				{
					startMoveX = newStartR.x - startR.x;
					if (startR.width != newStartR.width && startR.width < screenWidth)  // If scaling down while window still visible...
						startMoveX -= (startR.width - newStartR.width) / 2;         // Move the relative x start position to center of old startR
				}

				if (startMoveX != 0 || startMoveY != 0)     // If need to recenter to a page after measuring
				{
					scroll.x += startMoveX;     // Keep the start page in view
					scroll.y += startMoveY;
					// newScroll is changed in place so the caller sees the corrected position.
					newScroll.x += startMoveX;  // Update scroll variables so new scroll rectangle will match
					newScroll.y += startMoveY;
					// The bitmap no longer matches the corrected layout, so the whole screen is
					// redrawn.
					reset(true);                // Force re-render of current screen
				}

				// Placeholders are repainted only when something changed or nothing has been drawn
				// yet. Otherwise the bitmap is reused as it is.
				if (clipAreas.size() > 0)                 // If have something to draw
					if (dx != 0 || dy != 0 || hDevDPI != lastDevDPI || curPageNum != lastPageNum || lastNumObjs == 0 ||
                            startMoveX != 0 || startMoveY != 0)     // If scrolled, rescaled, changed page or nothing drawn yet
				{
					lastNumObjs = 0;

					int pageNum = getFirstVisiblePage();
					int pageLowNum = getLastVisiblePage(pageNum);

					if (pageNum != pageLowNum || isBackgroundVisible(pageNum))
						drawBackground();

					// Draw paper and border for each visible page
					while (pageNum <= pageLowNum)
					{
						boolean pageHilite = (pageNum == curPageNum);
						XYRect pageR = getDevRect(pageNum);

						drawPaper(pageR, pageNum, pageHilite, msgs);
						drawBorder(pageR, pageHilite);
						pageNum++;
					}
				}
			}

			lastDevDPI = hDevDPI;
			lastPageNum = curPageNum;

			// The optional target canvas receives the buffer as it stands, before any threaded
			// rendering.
			if (canvas != null)
				canvas.drawBitmap(bm, 0, 0, null);

			if (clipAreas.size() > 0)
			{
				// The thread empties clipAreas and marks the whole screen valid once it finishes
				// without being cancelled.
				if (renderFlag)
					start();

				else
				{
					// Without rendering, the placeholder output is accepted as the complete
					// screen.
					clipAreas.removeAllElements();
					validRect.set(0, 0, screenWidth, screenHeight);
				}
			}
		}
	}		// Draw visible tile page areas using all pages in a continuous scrollable area per mode


	// Answers the device rect for a specific page at the current DPI setting
	public XYRect getDevRect(int pg)
	{
		return getDevRect(pg, false);
	}


	/**
	 * When measure is true, unmeasured pages are measured and cached. Otherwise they are assumed
	 * to have the default size.
	 */
	public XYRect getDevRect(int pg, boolean measure)
	{
		XYRect pageR = new XYRect();

		if (readMode)                // If reading mode...
		{
			if (isVerticalLayout())                 // If using vertical layout...
			{
				pageR.width = screenWidth - scrollBarWH;
                // In reading mode every page is one screen long except the current page, which
                // takes its reflow size.
                int curH = (curPageReflowSize > 0) ? curPageReflowSize : screenHeight;
				pageR.height = (pg == curPageNum) ? curH : screenHeight;
				pageR.x = 0;
				pageR.y = getPagePadY();
				pageR.y += (screenHeight + getPagePadY()) * (pg - 1);

                // Pages after the current one shift by the reflow size's difference from a screen.
                // Example: screen 800, pad 5, reflow 2000 on page 2: page 3 is at 5+805*2-800+2000
                // = 2815.
                if (pg > curPageNum)
                    pageR.y = pageR.y - screenHeight + curH;
            }

			else                                    // Else horizontal layout...
			{
                pageR.height = screenHeight - scrollBarWH;
                pageR.y = 0;
                int curW = (curPageReflowSize > 0) ? curPageReflowSize : screenWidth;
				pageR.width = (pg == curPageNum) ? curW : screenWidth;
                pageR.x = getPagePadX();
                pageR.x += (screenWidth + getPagePadX()) * (pg - 1);

				if (pg > curPageNum)
		            pageR.x = pageR.x - screenWidth + curW;
			}

			return pageR;
		}
        
        else
		{
			XYRect userR = getUserRect(pg, measure);

			// Device size equals the user size scaled by devDPI/userDPI. hDevDPI and vDevDPI are
			// always set together.
			pageR.width = (userR.width * hDevDPI) / hUserDPI;
			pageR.height = (userR.height * vDevDPI) / vUserDPI;

			if (isVerticalLayout())                 // If using vertical layout...
			{
				if (alignment == ALIGN_LEFT)
					pageR.x = pagePadX;     // Align to left side

				else if (alignment == ALIGN_HCENTER)
					pageR.x = Math.max((((maxPageWidth - userR.width) / 2) * hDevDPI / hUserDPI) + pagePadX,
							(screenWidth - scrollBarWH - pageR.width) / 2);
				else
						pageR.x = Math.max(pagePadX, screenWidth - scrollBarWH - pageR.width - pagePadX);

				// The cumulative offset times the DPI can exceed the int range on long documents,
				// so a long is used. Each page carries one pad per page before and including
				// itself.
				pageR.y = ((int)((long)userR.y * hDevDPI / hUserDPI)) + (pagePadY * pg);

				// A single page that is shorter than the screen is centered vertically. A lone
				// centered page is also centered horizontally.
				if (isSinglePageLayout() || numPages == 1)         // If in single page layout or only one page document...
				{
					if (pageR.height + pagePadY * 2 < screenHeight)
					{
						pageR.y += (screenHeight - (pageR.height + pagePadY * 2)) / 2;

						if (numPages == 1 && pageR.width + pagePadX * 2 < screenWidth && alignment == ALIGN_HCENTER)
							pageR.x = (screenWidth - pageR.width) / 2;
					}
				}
			}

			else                // Else horizontal layout
			{
				pageR.x = ((int)((long)userR.x * hDevDPI / hUserDPI)) + (pagePadX * pg);
				pageR.y = Math.max(((((maxPageHeight - userR.height) / 2) * hDevDPI / hUserDPI) + pagePadY),
						(screenHeight - scrollBarWH - pageR.height) / 2);
			}
		}

		return pageR;
	}		// Answer the device dimensions & position relative to 0,0 device origin for a specific page


    /**
     * This is the device position of the current page's top left corner.
     */
    public XYPoint getFirstReflowPos()
    {
        XYRect curRect = getDevRect(curPageNum);
        return (new XYPoint(curRect.x, curRect.y));
    } //  Get point describing first location on device page


	// Answers the first page visible for current scroll position relative to mode
	public int getFirstVisiblePage()
	{
		// Outside continuous layout, only the current page is shown. If no page qualifies, the
		// result is 1.
		int firstVisible = 1;

		if (isContinuousLayout())               // If continuous layout...
		{
			int pageNum = getMostVisiblePage(null);

			if (isVerticalLayout())
			{
				// Step back until a page lies fully above the device
				while (pageNum >= 1)
				{
					XYRect pageR = getDevRect(pageNum);
					if (pageR.y + pageR.height <= scroll.y)
						break;

					pageNum--;
				}

				if (pageNum < 1)
					pageNum = 1;

				for (; pageNum <= numPages; pageNum++)
				{
					XYRect pageR = getDevRect(pageNum);
					if (pageR.y + pageR.height > scroll.y)
						return pageNum;     // First page not fully off the top of device
				}
			}

			else                                        // Else horizontal
			{
				// Step back until a page lies fully left of the device
				while (pageNum >= 1)
				{
					XYRect pageR = getDevRect(pageNum);
					if (pageR.x + pageR.width <= scroll.x)
						break;

					pageNum--;
				}

				if (pageNum < 1)
					pageNum = 1;

				for (; pageNum <= numPages; pageNum++)
				{
					XYRect pageR = getDevRect(pageNum);
					if (pageR.x + pageR.width > scroll.x)
						return pageNum;     // First page not fully off the left of device
				}
			}
		}

		else                                        // Not in continuous layout...
        	firstVisible = curPageNum;

		return firstVisible;
	}		// Answer start page visible in continuous page mode

	
	public int getLastNumObjs()
	{
		return lastNumObjs;
	}


    /**
     * Walks the positions forward until getNextReflowPos() returns null. If there are no lines,
     * the first position is returned.
     */
    public XYPoint getLastReflowPos()
    {
        XYPoint firstPoint = getFirstReflowPos();
        XYPoint point = firstPoint;

        do
        {
            if ((firstPoint = getNextReflowPos(firstPoint)) != null)
                point = firstPoint;
        }
        while (firstPoint != null);

        return point;

    }


	// Answers the last page visible for current scroll position relative to mode
	public int getLastVisiblePage(int firstVisible)
	{
		// Pages are laid out in order, so the scan stops at the first page that starts past the
		// screen's far edge.
		int lastVisible = firstVisible;

		if (isContinuousLayout())               // If continuous layout...
		{
			if (isVerticalLayout())
			{
				// Find last page that starts above the bottom of device
				int lastPlusOneVisible = scroll.y + screenHeight;

				for (int pageNum = firstVisible + 1; pageNum <= numPages; pageNum++)
					if (getDevRect(pageNum).y < lastPlusOneVisible)
						lastVisible = pageNum;

					else
						break;
			}

			else                                        // Else horizontal
			{
				// Find last page that starts left of the right side of device
				int lastPlusOneVisible = scroll.x + screenWidth;

				for (int pageNum = firstVisible + 1; pageNum <= numPages; pageNum++)
					if (getDevRect(pageNum).x < lastPlusOneVisible)
						lastVisible = pageNum;

					else
						break;
			}
		}

		return lastVisible;
	}		// Answer last page visible in current scroll position in continuous page mode

	
	// Answers the number of the most visible page relative to mode and optional window origin point
	public int getMostVisiblePage(XYPoint compareOrigin)
	{
		// A compareOrigin allows the same question to be asked for a scroll position that is not
		// yet applied.
		if (isVerticalLayout())             // If vertical layout...
		{
			int devY = (compareOrigin == null ? scroll.y : compareOrigin.y);

			// Both ends are short-circuited, so the first and last pages win when the view is
			// scrolled fully to either end.
			if (devY <= pagePadY)                           // If at the top...
				return 1;                                   // Return the first page
			else
				if (devY >= getScrollRange().y - screenHeight - pagePadY)  // If at the bottom...
					return numPages;                        // Return the last page

			int centerY = screenHeight / 2 + devY;			// Calculate screen center after scrolling by y
			int pagePadCorrect = pagePadY / 2;

			// Steps back from the current page until a page ends before the view. The forward scan
			// can then start near the view instead of at page 1.
			int pageNum = curPageNum;
			while (pageNum >= 1)
			{
				XYRect pageR = getDevRect(pageNum);

				if (pageR.y + pageR.height + pagePadCorrect <= devY)
					break;

				pageNum--;
			}

			if (pageNum < 1)
				pageNum = 1;

			for (; pageNum <= numPages; pageNum++)
			{
				XYRect pageR = getDevRect(pageNum);

				// Half the padding on each side counts as part of the page, so a center point that
				// falls in the gap still matches a page.
				if (centerY >= pageR.y - pagePadCorrect && centerY <= pageR.y + pageR.height + pagePadCorrect)
					return pageNum;
			}
		}

		else                                        // Else horizontal...
		{
			int devX = (compareOrigin == null ? scroll.x : compareOrigin.x);

			if (devX <= pagePadX)
				return 1;

			else
				if (devX >= getScrollRange().x - screenWidth - pagePadX)
					return numPages;

			int centerX = screenWidth / 2 + devX;
			int pagePadCorrect = pagePadX / 2;

			int pageNum = curPageNum;
			while (pageNum >= 1)
			{
				XYRect pageR = getDevRect(pageNum);

				if (pageR.x + pageR.width + pagePadCorrect <= devX)
					break;

				pageNum--;
			}

			if (pageNum < 1)
				pageNum = 1;

			for (; pageNum <= numPages; pageNum++)
			{
				XYRect pageR = getDevRect(pageNum);

				if (centerX >= pageR.x - pagePadCorrect && centerX <= pageR.x + pageR.width + pagePadCorrect)
					return pageNum;
			}
		}

		return 1;
	}

	
	// Answer point describing next location on device page after point passed in
	public XYPoint getNextReflowPos(XYPoint startPoint)
    {
        // Positions are relative to the current page's device rect. With no lines the result is
        // null.
        if (lineLocs != null && lineLocs.size() > 0)
        {
            XYRect curRect = getDevRect(curPageNum);
            if (isVerticalLayout())
            {
                int y = startPoint.y;
                y += screenHeight;
                int numLines = lineLocs.size();
                for (int i = 0; i < numLines; i++)      // Search for next line to display location relative to screen
                {
                    LineLocation loc = lineLocs.elementAt(i);
                    if (loc.yEnd + curRect.y > y)
                    {
                        int nextY = loc.yBegin + curRect.y - margin * 2;
                        return (new XYPoint(curRect.x, (nextY > startPoint.y) ? nextY : y));
                    }
                }
            }

            else
            {
                int x = startPoint.x;
                x += screenWidth;
                int numLines = lineLocs.size();
                for (int i = 0; i < numLines; i++)      // Search for next line to display location relative to screen
                {
                    LineLocation loc = lineLocs.elementAt(i);
                    // Horizontally, the next position is the first line that starts past the
                    // current screen, backed off by one margin.
                    if (loc.xBegin + curRect.x > x)
                        return (new XYPoint(loc.xBegin + curRect.x - margin, curRect.y));
                }
            }
        }

        return null;	// Else no reflow position as no more lines

    }	// Get point describing next location after startPoint on device page


	// Answers the page number below a given device point
	public int getPageFromPoint(XYPoint pt)
	{
		// pt is relative to the screen, so the scroll is added. Each page's padding is counted as
		// part of the page.
		XYRect pageR;
		int firstVisible = getFirstVisiblePage();

		if (isVerticalLayout())                                         // If vertical layout...
		{
			int yPoint = pt.y + scroll.y;	                            // Translate Y offset of window by Y scroll position
			for (int pageNum = firstVisible; pageNum <= numPages; pageNum++)
			{
				pageR = getDevRect(pageNum);
				if (yPoint >= pageR.y - pagePadY && yPoint <= pageR.y + pageR.height + pagePadY)
					return pageNum ;          // Return the page number where the device point was in at the current DPI
			}
		}

		else                                                            // Else horizontal layout...
		{
			int xPoint = pt.x + scroll.x;
			for (int pageNum = firstVisible; pageNum <= numPages; pageNum++)
			{
				pageR = getDevRect(pageNum);
				if (xPoint >= pageR.x - pagePadX && xPoint <= pageR.x + pageR.width + pagePadX)
					return pageNum ;          // Return the page number where the device point was in at the current DPI
			}
		}

		return 1;                       // Point must be before the start of the first page
	}		// Answers the page number below a given device point

	
	public int getPagePadX()
	{
		return pagePadX;
	}

	
	public int getPagePadY()
	{
		return pagePadY;
	}


	/**
	 * Returns the last position that lies strictly before startPoint. If startPoint is at or
	 * before the first position, or there are no lines, the result is null.
	 */
	public XYPoint getPrevReflowPos(XYPoint startPoint)
	{
		XYPoint lastPoint = null, firstPoint, oldPoint;

		if (lineLocs != null && lineLocs.size() > 0)
		{
			firstPoint = getFirstReflowPos();

			if (isVerticalLayout())
			{
				while (firstPoint != null && firstPoint.y < startPoint.y)
				{
					oldPoint = firstPoint;
					firstPoint = getNextReflowPos(firstPoint);
					lastPoint = oldPoint;
				}
			}

			else
			{
				while (firstPoint != null && firstPoint.x < startPoint.x)
				{
					oldPoint = firstPoint;
					firstPoint = getNextReflowPos(firstPoint);
					lastPoint = oldPoint;
				}
			}
		}

		return lastPoint;

	}	// Get point describing previous location before startPoint on device page


	public int getRotation()
	{
		return rotation;
	}


	// Answer the current scroll range, recalculating it from the last page's device rect when invalid
	public XYPoint getScrollRange()
	{
		// The range is cached until invalidateScrollRange(), which happens whenever a page size,
		// the DPI or the padding changes.
		if (!isScrollRangeValid())
		{
			XYRect pageR = getDevRect(numPages);

			if (isVerticalLayout())
			{
				if (readMode)
					scrollRange.x = 0;
				
                else
				    scrollRange.x = ((maxPageWidth * hDevDPI) / hUserDPI) + (getPagePadX() * 2);

				// The scrolling axis ends at the last page's far edge plus padding. The other axis
				// uses the widest or tallest page.
				scrollRange.y = pageR.y + pageR.height + getPagePadY();
			}

			else
			{
                if (readMode)
					scrollRange.y = 0;
				
                else
				    scrollRange.y = ((maxPageHeight * hDevDPI) / hUserDPI)  + (getPagePadY() * 2);

				scrollRange.x = pageR.x + pageR.width + getPagePadX();
			}
		}

		return scrollRange;
	}		// Answer scroll range


	/**
	 * pageNum must be between 1 and numPages. Only measured pages are cached, so unmeasured pages
	 * get a fresh default-sized rect on every call.
	 */
	public XYRect getUserRect(int pageNum, boolean measurePage)
	{
		int y2;

		XYRect pageR = (userRects[pageNum] != null ? userRects[pageNum] : new XYRect());

		if (userRects[pageNum] != null)
			return pageR;                                           // Just return already defined page user rect
		else
		{
			if (measurePage)
			{
				XYDimension dim = pdfRender.getPageDimensions(pageNum, hUserDPI, vUserDPI);    // Find out size of the page in user units
				pageR.width = dim.width;
				pageR.height = dim.height;

				// At 90 and 270 degrees the page is shown on its side, so its width and height
				// trade places.
				if (rotation == 90 || rotation ==270)
				{
					int temp = pageR.width;
					pageR.width = pageR.height;
					pageR.height = temp;
				}

				userRects[pageNum] = pageR;                         // Cache measured page rect
			}

			else
			{
				pageR.width = defPageWidth;
				pageR.height = defPageHeight;
			}

			if (isVerticalLayout())
			{
				// A cached predecessor gives the offset directly. Otherwise offsets are summed
				// from page 1, using the default size for gaps.
				if (userRects[pageNum - 1] != null)                 // If can piggyback off last values...
				{
					pageR.y = userRects[pageNum-1].y + userRects[pageNum-1].height;
				}

				else
				{
					for (int v = 1; v < pageNum; v++)
						if (userRects[v] != null)
							pageR.y = userRects[v].y + userRects[v].height;

						else
							pageR.y += defPageHeight;
				}

				// If not a default sized page, reposition following pages
				if (pageR.height != defPageHeight)
				{
					// A page of non-default size moves every later cached page, so their offsets
					// stay contiguous.
					y2 = pageR.y + pageR.height;
					for (int v = pageNum + 1; v < userRects.length; v++)
						if (userRects[v] != null)
						{
							userRects[v].y = y2;
							y2 += userRects[v].height;
						}

						else
							y2 += defPageHeight;
				}
			}

			else
			{
				if (userRects[pageNum - 1] != null)             // If can piggyback off last values...
					pageR.x = userRects[pageNum-1].x + userRects[pageNum-1].width;
				else
				{
					for (int v = 1; v < pageNum; v++)
						if (userRects[v] != null)
							pageR.x = userRects[v].x + userRects[v].width;
						else
							pageR.x += defPageWidth;
				}

				// If not a default sized page, reposition following pages
				if (pageR.width != defPageWidth)
				{
					y2 = pageR.x + pageR.width;
					for (int v = pageNum + 1; v < userRects.length; v++)
					{
						if (userRects[v] != null)
						{
							userRects[v].x = y2;
							y2 += userRects[v].width;
						}

						else
							y2 += defPageWidth;
					}
				}
			}

			// If the page rect is not the default size or not within min/max bounds...
			if (pageR.width != defPageWidth || pageR.height != defPageHeight ||
					pageR.width < minPageWidth || pageR.width > maxPageWidth ||
					pageR.height < minPageHeight || pageR.height > maxPageHeight)
			{
				// Any size that differs from the default, or that falls outside the current min or
				// max, invalidates the scroll range.
				invalidateScrollRange(); 	// Force recalc of max scroll range

				if (pageR.width < minPageWidth)
				{
					// Horizontal pagePadX depends on minPageWidth, so a new minimum recomputes the
					// padding.
					minPageWidth = pageR.width;	// Set global to use
					calcPagePadding();
				}
				else
					if (pageR.width > maxPageWidth)
						maxPageWidth = pageR.width;

				if (pageR.height < minPageHeight)
					minPageHeight = pageR.height;   // Set global to use
				else
					if (pageR.height > maxPageHeight)
						maxPageHeight = pageR.height;
			}

			return pageR;
		}
	}		// Get user rectangle for given page


	public boolean isContinuousLayout()
	{
		return ((layout & LAYOUT_CONTINUOUS) == LAYOUT_CONTINUOUS);
	}


	public boolean isFullRedraw()
	{
		try
		{
			// The render thread can empty clipAreas between the size check and firstElement().
			// That case answers false.
			return clipAreas.size() == 1 && clipAreas.firstElement().width == screenWidth && clipAreas.firstElement().height == screenHeight;
		}
		catch (NoSuchElementException e) { }
		
		return false;
	}

	
	public boolean isHorizontalLayout()
	{
		return ((layout & LAYOUT_HORIZONTAL) == LAYOUT_HORIZONTAL);
	}


	// Answers true if a specific page is visible with the current layout mode
	public boolean isPageVisible(int pageNum)
	{
		// The current page always counts as visible. Other pages can only be visible in continuous
		// layout.
		if (pageNum == curPageNum)
			return true;

		else
			if (isContinuousLayout())
			{
				// Check if page extent intersects with screen extent
				XYRect screenR = new XYRect(scroll.x, scroll.y, screenWidth, screenHeight);
				XYRect pageR = getDevRect(pageNum);

				if (isVerticalLayout())
				{
					if (pageR.y > screenR.y + screenR.height)
						return false;

					else
						if (pageR.y + pageR.height < screenR.y)
							return false;
				}

				else
				{
					if (pageR.x > screenR.x + screenR.width)
						return false;
					else
						if (pageR.x + pageR.width < screenR.x)
							return false;
				}

				return true;
			}

			else
				return false;
	}		// Answers true if a specific page is visible with the current layout mode


	public boolean isRendering()
	{
		return (renderThread != null);
	}


	public boolean isSinglePageLayout()
	{
		return ((layout & LAYOUT_SINGLEPAGE) == LAYOUT_SINGLEPAGE);
	}


	public boolean isVerticalLayout()
	{
		return ((layout & LAYOUT_VERTICAL) == LAYOUT_VERTICAL);
	}


	public void recycle()
	{
		stop();             					// Terminate any rendering in progress

		// The thread is stopped first because it draws into this bitmap. The context cannot be
		// used after this.
		bm.recycle();
		bm = null;
		canvas = null;
		pdfRender = null;
		pdfObserver = null;
  	}


	/**
	 * resetClipArea=false keeps lastNumObjs, so the next run continues after the objects already
	 * drawn.
	 */
	public void reset(boolean resetClipArea)
	{
		stop();             					// Terminate any rendering in progress

		synchronized (clipAreas)
		{
			if (resetClipArea)
				lastNumObjs = 0;     			// No objs have been drawn since a reset

			clipAreas.removeAllElements();
			clipAreas.addElement(new XYRect(0, 0, screenWidth, screenHeight));
			// An empty valid rect stops the next scroll from copying stale pixels.
			validRect.set(0, 0, 0, 0);
		}
	}		// Stop any rendering in progress and clear any saved cached data and valid area


	/**
	 * Render thread body. It draws the current page's objects into each clip area, clipped to the
	 * page.
	 */
	@Override
	public void run()
	{
		isContinuousLayout();
		XYRect pageR = getDevRect(curPageNum);

		Rect pageRect = pageR.getRect();
		pageRect.offset(-scroll.x, -scroll.y);

		// Loop to draw graphics objects
		RenderComps rc = new RenderComps(canvas, paint, bm, null);
        int objsDone = 0;
		Enumeration enumC = clipAreas.elements();
		while (enumC.hasMoreElements() && !cancelled)   // While another clip area needs to be drawn...
		{
			// The finally block restores to this count, so an exception part way through a clip
			// area cannot leave extra saves or clips behind.
			int saveCount = canvas.getSaveCount();		// Save start count of items on the matrix/clip stack

			try
			{
				canvas.save();                          // Save rotation matrix and clip

				// A copy is taken because clipRect is converted to page coordinates below, and the
				// shared list must not change.
				XYRect clipRect = new XYRect((XYRect)enumC.nextElement());
				canvas.clipRect(clipRect.getRect());	// Clip to clip rect
				canvas.clipRect(pageRect);				// Clip to page rect

				// Reading mode is never rotated. Each rotation branch maps the clip rect into the
				// page's unrotated space so renderers can test against it.
				if (rotation == 0 || readMode)			// If no rotation...
				{
					int dx = pageR.x - scroll.x;
					int dy = pageR.y - scroll.y;

					canvas.translate(dx, dy);
					clipRect.translate(-dx, -dy);       // Translate clip rect to page coordinates
				}

				else
				{
					if (rotation == 90)
					{
						int tx = pageR.x + pageR.width - scroll.x;
						int ty = pageR.y - scroll.y;
						canvas.translate(tx, ty);		// Translate to correct position on screen
						canvas.rotate(90);				// Rotate 90 degrees clockwise

						int oldX = clipRect.x;
						clipRect.x = clipRect.y - pageR.y + scroll.y;
						clipRect.y = pageR.x + pageR.width - scroll.x - oldX - clipRect.width;
						int oldWidth = clipRect.width;
						clipRect.width = clipRect.height;
						clipRect.height = oldWidth;
					}

					else
					{
						if (rotation ==180)
						{
							int tx = pageR.x + pageR.width - scroll.x;
							int ty = pageR.y + pageR.height - scroll.y;
							canvas.translate(tx, ty);	// Translate to correct position on screen
							canvas.rotate(180);			// Rotate 180 degrees clockwise

							clipRect.x = pageR.x - scroll.x + pageR.width - clipRect.x - clipRect.width;
							clipRect.y = pageR.y - scroll.y + pageR.height - clipRect.y - clipRect.height;
						}

						else if (rotation == 270)
						{
							int tx = pageR.x - scroll.x;
							int ty = pageR.y + pageR.height - scroll.y;
							canvas.translate(tx, ty);	// Translate to correct position on screen
							canvas.rotate(270);			// Rotate 270 degrees clockwise
							int oldX=clipRect.x;
							clipRect.x = pageR.y + pageR.height - scroll.y - clipRect.y - clipRect.height;
							clipRect.y = oldX - pageR.x + scroll.x;
							int oldWidth = clipRect.width;
							clipRect.width = clipRect.height;
							clipRect.height = oldWidth;
						}
					}
				}

				if (readMode)                                //  Draw reflow text as per reflow mode
				{
					// Lines are in top-to-bottom order, so the loop skips lines above the clip and
					// stops at the first line that starts below it.
					int yClip = clipRect.y + clipRect.height;

					Vector pageReflowVec = pdfRender.getReflowBlocks(curPageNum);

					if (pageReflowVec != null)
					{
						int listSize = lineLocs.size();
						int oldBlockNumber = -1, bgBlockNum = -1;

						for (int i = 0; i < listSize && !cancelled; i++)
						{
							LineLocation linePos = lineLocs.elementAt(i);

							if (linePos.yEnd < clipRect.y)    		// Skip non-visible lines above clip rect
								continue;
							
							if (linePos.yBegin > yClip)           	// Break if line begins past the clip rect
								break;
                            
							// Get reflow object for this line and draw background on a reflow block basis so don't get banding
							ReflowBlockObj rbObj = (ReflowBlockObj)pageReflowVec.elementAt(linePos.blockNumber);

							// Block backgrounds are painted only on a white page and only if they
							// are not white. bgBlockNum makes sure each block's background is
							// painted once.
							if (pdfRender.getColorMode().backColor == Color.WHITE && linePos.blockNumber > bgBlockNum)
                            {
                                bgBlockNum = linePos.blockNumber;
								int height = linePos.yEnd - linePos.yBegin;

                                if ((rbObj.backgroundColor & 0x00ffffff) != 0x00ffffff)
                                {
									// Extend the background over following lines of blocks with the same color
									for (int nextI = i + 1; nextI < listSize; nextI++)
									{
										LineLocation nextPos = lineLocs.elementAt(nextI);
										if (nextPos.blockNumber != bgBlockNum)
                                        {
                                            ReflowBlockObj nextRbObj = (ReflowBlockObj)pageReflowVec.elementAt(nextPos.blockNumber);
                                            // Following blocks join the same fill only if they
                                            // share the color and do not start above this line's
                                            // end.
                                            if (nextRbObj.backgroundColor != rbObj.backgroundColor || nextPos.yBegin < linePos.yEnd)
                                                break;
                                            else
                                                bgBlockNum = nextPos.blockNumber;
                                        }

										height = nextPos.yEnd - linePos.yBegin;

                                        if (nextPos.yBegin > yClip)
											break;
									}

									// The block color is made opaque here, so a stored alpha byte
									// has no effect.
									paint.setColor(rbObj.backgroundColor | 0xff000000);
									canvas.drawRect((float)(linePos.xBegin - margin), (float)(linePos.yBegin),
											(float)(linePos.xBegin - margin + screenWidth), (float)(linePos.yBegin + height),
											paint);
                                }
							}

							// Text lines are drawn at a scale of 1:1, because their positions are
							// already in reflow pixels.
							if (linePos.type == 0)
							{
								rc.setParms(1, 1,
										0, 0, clipRect, pageR, scroll, pdfRender.getColorMode());

								// Render all TextObjs in line
								ReflowTextLineObj textLineObj = (ReflowTextLineObj)rbObj.objs.elementAt(linePos.lineNumber);
								Enumeration enumTextObjs = textLineObj.textObjs.elements();
								while (enumTextObjs.hasMoreElements())
									((RenderObj)enumTextObjs.nextElement()).render(rc, glyphRenderComps);

								// Draw underlines using the color of the first text object in the line
								if (textLineObj.underlines != null)
								{
									TextObj word = textLineObj.textObjs.firstElement();
									paint.setColor(word.color | 0xff000000);

									Enumeration eu = textLineObj.underlines.elements();

									while (eu.hasMoreElements())
									{
										XYRect p = (XYRect)eu.nextElement();
										canvas.drawRect(p.x, p.y, p.x + p.width, p.y + p.height, paint);
									}
								}
							}

							else
							{
								// Draw the block's text lines, paths and images once per block
								if (linePos.type == 1 && linePos.blockNumber > oldBlockNumber)
								{
									// An image or path block is drawn whole, once, on the first of
									// its strips that reaches the clip.
									oldBlockNumber = linePos.blockNumber;
									rc.setParms(rbObj.scaleNumerator, rbObj.scaleDenominator, rbObj.translateX, rbObj.translateY,
											clipRect, pageR, scroll, pdfRender.getColorMode());	// Update composites using the block's scale and translation

									Enumeration enumTl = rbObj.objs.elements();
									while (enumTl.hasMoreElements())
                                    {
                                        Object rObj = enumTl.nextElement();

                                        if (rObj instanceof TextLineObj)
                                        {
										    TextLineObj textLineObj = (TextLineObj)rObj;

                                            // Consecutive characters often share one TextObj, and
                                            // each of those is drawn only once.
                                            TextObj lastTextObj = null;	// Used to render each TextObj only once

										    for (WordObj wd = textLineObj.firstWord; wd != null; wd = wd.nextWord)
                                                for (CharObj ch = wd.firstChar;  ch != null; ch = ch.nextChar)
                                                    if (ch.textObj != lastTextObj)
                                                    {
                                                        ch.textObj.render(rc, glyphRenderComps);
                                                        lastTextObj = ch.textObj;
                                                    }
                                        }

                                        else if (rObj instanceof PathColl)
                                        {
                                            PathColl pathColl = (PathColl)rObj;
 								            Enumeration pCe = pathColl.pathObjs.elements();

                                            while (pCe.hasMoreElements())
									            ((PathObj)pCe.nextElement()).render(rc, glyphRenderComps);
                                        }

                                        else if (rObj instanceof ImageColl)
                                        {
                                            ImageColl imageColl = (ImageColl)rObj;
 								            Enumeration iCe = imageColl.imageObjs.elements();

                                            while (iCe.hasMoreElements())
									            ((ImageObj)iCe.nextElement()).render(rc, glyphRenderComps);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

				else if (!pdfRender.getDrawWithBitmap(curPageNum))   // Else if not getDrawWithBitmap....
				{
					Vector objs = pdfRender.getObjs(curPageNum);

					if (objs != null && objs.size() > 0)
					{
					    // Rendering from object 0 clears the page area first, covering the cached
					    // preview bitmap that drawPaper() put there.
					    if (lastNumObjs == 0 && pdfRender.getPageBitmap(curPageNum) != null)        // If started rendering a clean new bitmap...
						    canvas.drawColor(pdfRender.getColorMode().backColor);

					    // The objs vector can grow between passes. Drawing starts at lastNumObjs,
					    // so earlier objects are not drawn twice.
					    rc.setParms(hDevDPI, hUserDPI, 0, 0, clipRect, pageR, scroll, pdfRender.getColorMode());

					    if ((objsDone = objs.size()) > 0)
					    {
						    RenderObj obj = (RenderObj)objs.lastElement();

						    if (obj instanceof ImageObj)
						    {
								ImageObj iObj = (ImageObj)obj;
								// A last image with IF_UPDATED set has the flag cleared and is left out of
								// this pass. The count stays below it, so the next pass draws it.
								if ((iObj.flags & ImageObj.IF_UPDATED) == ImageObj.IF_UPDATED)
								{
									iObj.flags &= ~ImageObj.IF_UPDATED;	// Clear the flag and leave this image out of the count
									objsDone--;
								}

							}
						}

						for (int i = lastNumObjs; i < objsDone; i++)        // Draw any objects in current render space
						{
							if (cancelled)
								break;
                        
							((RenderObj)objs.elementAt(i)).render(rc, glyphRenderComps);
						}
					}
				}
			}

			catch (Exception e) { System.out.println("RenderContext: Rendering Exception"); }
			catch (Error e) { System.out.println("RenderContext: Rendering Error"); }
			
			finally { canvas.restoreToCount(saveCount); }
		}

		drawBorder(pageR,true);					// Draw border on page being rendered

		// A cancelled pass resets the count to 0, because an object may have been drawn only
		// partly. A completed pass marks the whole screen as valid.
		if (!cancelled)                         // If rendered everything...
		{
			lastNumObjs = objsDone;             // Objects rendered

			// Reset vars for next possible quick bitmap refresh
			clipAreas.removeAllElements();
			validRect.set(0, 0, screenWidth, screenHeight);
            if (pdfObserver != null)
				pdfObserver.pdfUpdate(PDFObserver.PAGE_RENDERED, curPageNum);
		}

		else
			lastNumObjs = 0;        // Else forget about all rendered objs since may have partially rendered object when cancelled

		// Clearing this reference is what makes isRendering() return false.
		renderThread = null;
	}


	/**
	 * Rendering is stopped before the alignment changes, because the alignment alters every page's
	 * x position.
	 */
	public void setAlignment(int align)
	{
		reset(true);
		alignment = align;
	}


	public void setBackColor(int backColor)
	{
		this.backColor = backColor;
		calcPagePadding();
	}


	public void setBackDrawable(Drawable backDrawable)
	{
		this.backDrawable = backDrawable;
		calcPagePadding();
	}


	/**
	 * Re-measures the pages, because user rect offsets run along the layout axis.
	 */
	public void setLayout(int layout)
    {
        this.layout = layout;
		initUserRects();
		calcPagePadding();
    }


	/**
	 * Only moves the scroll origin. The bitmap is not shifted, so the next drawPages() computes
	 * its copy relative to this value.
	 */
	public void updateScroll(XYPoint pt)
	{
		scroll.x = pt.x;
		scroll.y = pt.y;
	}

}
