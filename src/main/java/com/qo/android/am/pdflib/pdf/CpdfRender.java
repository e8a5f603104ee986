package com.qo.android.am.pdflib.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.qo.android.am.pdflib.blocker.BlockObj;
import com.qo.android.am.pdflib.blocker.Blocker;
import com.qo.android.am.pdflib.blocker.ObjRange;
import com.qo.android.am.pdflib.blocker.PageRect;
import com.qo.android.am.pdflib.blocker.ReflowBlockObj;
import com.qo.android.am.pdflib.blocker.ReflowTextLineObj;
import com.qo.android.am.pdflib.render.ColorMode;
import com.qo.android.am.pdflib.render.EncodedImage;
import com.qo.android.am.pdflib.render.FontObj;
import com.qo.android.am.pdflib.render.ImageObj;
import com.qo.android.am.pdflib.render.PDFObserver;
import com.qo.android.am.pdflib.render.PageBitmapObj;
import com.qo.android.am.pdflib.render.PathObj;
import com.qo.android.am.pdflib.render.RenderComps;
import com.qo.android.am.pdflib.render.RgxFontDict;
import com.qo.android.am.pdflib.render.TextObj;
import com.qo.android.am.pdflib.render.XYDimension;
import com.qo.android.am.pdflib.render.XYPoint;

import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class CpdfRender extends CpdfInfo  implements PDFObserver
 {
	// CMD Constants

	public static final int CMD_LOADPAGE = 1;
	public static final int CMD_STOP = 2;
	public static final int CMD_COLORMODE = 3;

	// Loading State Contants

	private static final int LOADING_IDLE   = 0;
	private static final int LOADING_OBJS   = 1;
	private static final int LOADING_IMAGES = 2;
	private static final int LOADING_BLOCKS = 3;

	/**
	 * The upper bound for maxPagesToCache and for the number of thumbnails kept.
	 */
	private static final int MAX_PAGES_TO_CACHE = 11;

	/**
	 * Above this estimate, loadPageImages scales every image of the page down.
	 */
	private static final int MAX_TOTAL_IMAGE_SIZE = 4500000; // per page in bytes
	
	/**
	 * One int per pixel of the 270 x 180 glyph bitmap.
	 */
	public static final int SCRATCHPADSIZE  = 48600;   // 270 * 180
	public static final int GLYPHBITMAPWIDTH = 270;    // virtual glyph bitmap size
	public static final int GLYPHBITMAPHEIGHT = 180;   // virtual glyph bitmap size

	private PDFObserver parentPdfObserver;

	public volatile boolean bLoadPageCancelled;

	private int loadingPageNum;
	/**
	 * Read by setNewCommand to decide whether a read-mode request cancels image loading.
	 */
	private int loadingPageState;

	private boolean bitmapCacheEnabled;

	Thread loaderThread;
	private PageLoadInfo pageLoadInfo;

	private PageLoadInfo savedPageLoadInfo;
	private PDFObserver savedPdfObserver;

	private PageCache pageCache;
	private RenderOutputDev renderOut;
	private ColorMode colorMode = new ColorMode();

	private int numPages;

	private int focusPageNum;
	private Vector thumbPageBitmapObjs = new Vector();
	private PageBitmapObj reusedPageBitmapObj;

	private Hashtable<Integer, Object> fontObjHashtable;

	private int pageCacheSize;
	// Limits the number of pages that are cached.
	private int maxPagesToCache;

    private RenderComps glyphRenderComps;

	public CpdfRender(RgxFontDict dict, int pageCacheSize, int maxPagesToCache, boolean bitmapCacheEnabled)
	{
		super(null, dict);
		this.pageCacheSize = pageCacheSize;
		// Out-of-range values fall back to MAX_PAGES_TO_CACHE.
		if( maxPagesToCache >= 1 && maxPagesToCache <= MAX_PAGES_TO_CACHE )
			this.maxPagesToCache = maxPagesToCache;
		else
			this.maxPagesToCache = MAX_PAGES_TO_CACHE;
		this.bitmapCacheEnabled = bitmapCacheEnabled;
		fontObjHashtable = new Hashtable<Integer, Object>();

		Bitmap glyphBitmap = Bitmap.createBitmap(GLYPHBITMAPWIDTH, GLYPHBITMAPHEIGHT, Bitmap.Config.ARGB_8888);
		Canvas glyphCanvas = new Canvas(glyphBitmap);
		Paint glyphPaint = new Paint();
		int scratchPad[] = new int[SCRATCHPADSIZE];
		glyphRenderComps = new RenderComps(glyphCanvas, glyphPaint, glyphBitmap, scratchPad);
		reusedPageBitmapObj = new PageBitmapObj(glyphRenderComps);

		renderOut = new RenderOutputDev(this);
		renderOut.pdfObserver = this;
		focusPageNum = 0;
	}

	private void clearGlyphCaches()
	{
		if( fontObjHashtable != null )
		{
			Enumeration e = fontObjHashtable.elements();
			while( e.hasMoreElements() )
				((FontObj)e.nextElement()).clearGlyphCache();
		}
	}

	/**
	 * Returns a thumbnail holder for reuse, or a new one, while the list is below maxPagesToCache
	 * and a page cache exists.
	 */
	private PageBitmapObj createThumbPageBitmapObj( int thisPageNum, int exceptPageNum )
	{
		PageBitmapObj thisPBO = null;
		int longestPageStay = 0;
		int numPBOs = thumbPageBitmapObjs.size();
		// If we're at the cache size or the page cache size is 0, make a new thumbnail by
		// reusing an older one. If not, just make a new one.
		if( numPBOs == maxPagesToCache || pageCacheSize == 0 )
		{
			// See if you can use an older pbo by starting with the longetPageStay that was initialized to zero.
			for( int i = 0; i < numPBOs; i++ )
			{
				PageBitmapObj pbo = (PageBitmapObj)thumbPageBitmapObjs.elementAt(i);
				int pageStay = pbo.getPageNum() - thisPageNum;
				if( pageStay < 0 ) // You'd have to go back.
					pageStay = pageStay == -1 ? 1 : -pageStay * 3;
				if( pageStay > longestPageStay )
				{
					longestPageStay = pageStay;
					thisPBO = pbo;
				}
			}
		}

		if( thisPBO == null )
		{
			thisPBO = new PageBitmapObj(glyphRenderComps);
			thumbPageBitmapObjs.add(thisPBO);
		}

		return thisPBO;
	}

	private PageBitmapObj getThumbPageBitmapObj(int pageNum)
	{
		PageBitmapObj thisPBO = null;
		// See if this page has a thumbnail.
		int count = thumbPageBitmapObjs.size();
		for( int i = 0; i < count && thisPBO == null; i++ )
		{
			PageBitmapObj pbo = (PageBitmapObj)thumbPageBitmapObjs.elementAt(i);
			if( pbo != null && pbo.getPageNum() == pageNum )
				thisPBO = pbo;
		}
		return thisPBO;
	}

	private boolean isPausedPage(int pageNum)
	{
		return( savedPageLoadInfo != null && savedPageLoadInfo.pageNum == pageNum );
	}

	private void loadPageImages(int pageNum)
	{
		Vector imageObjs = pageCache.getImageObjs(pageNum);
		int nImages = imageObjs.size();
		boolean bAdded = false;

		int encImagesSizeEstimate = pageCache.getEncImagesSizeEstimate(pageNum);
		if( encImagesSizeEstimate > MAX_TOTAL_IMAGE_SIZE )
		{	// We'll have to try to stay under the limit.
			// Every image on the page is scaled down by the same ratio. An estimate of 9000000
			// gives a maxScale of 4500000 / 9000000 = 0.5.
			double compensator = (double)MAX_TOTAL_IMAGE_SIZE / encImagesSizeEstimate;
			Enumeration e = imageObjs.elements();
			while( e.hasMoreElements() )
				((ImageObj)e.nextElement()).encImgObj.maxScale = compensator;
		}

		if( nImages > 0 )
		{
			Enumeration e = imageObjs.elements();
			int currStart = 0, currEnd = 0;
			for( int lastEnd = 0, imageNum = 0; e.hasMoreElements(); )
			{
				currStart = lastEnd;
				// Each image gets its own slice of the 0..100 progress range. With 3 images the
				// slices end at 33, 66 and 100. The last image always ends at 100.
				currEnd = (imageNum + 1) * 100 / nImages;
				ImageObj io = (ImageObj)e.nextElement();

				if( pageCache.loadImage(io, this, pageNum, currStart, currEnd) )
					bAdded = true;

				pdfUpdate(PAGE_OPTIMIZING, currEnd);  // Always update the progress
				if( pdfCancelled() )
					break;

				lastEnd = currEnd;
				imageNum++;
			}
			if( bAdded )
				pdfUpdate(PAGE_OPTIMIZED, pageNum);
		}
	}

	private void loadPageLinks(int pageNum)
	{
		try
		{
			Blocker blocker = pageCache.getBlocker(pageNum, false);
			if( blocker != null )
			{
				blocker.getLinkSpans(pageNum, this);
				pdfUpdate(PAGE_LINKIFIED, pageNum);
			}
		}
		catch( Exception e ){}
		catch( OutOfMemoryError e ){}
	}

	private void loadPageObjs(int pageNum, int hDPI, int vDPI, boolean bTextOnly)
	{
        Vector objs = pageCache.getObjs(pageNum);
		if( objs != null )
		{
			// Check if the page should be completely drawn into a Bitmap,
			// which must be complete before the progress bar should be
			// shown.

			if( focusPageNum == pageNum && !bTextOnly && getUseBitmapForProgress() )
			{

			reusedPageBitmapObj.adjustBitmapSize(
				pageNum, 1000000, pageCache.getPageWidth(pageNum), pageCache.getPageHeight(pageNum), colorMode);
			reusedPageBitmapObj.render(objs);
			reusedPageBitmapObj.setFinished(true);
			}
			pdfUpdate(PAGE_LOADED, pageNum);
		}
		else
		{

			doc.displayPage(renderOut, pageNum, hDPI, vDPI, 0, false, true, false);
			// On cancel nothing is cached and the OutputDev's objs are dropped, so the page
			// renders again on its next request.
			if( !bLoadPageCancelled )
			{
				// A page drawn with a bitmap keeps no objs, only its size. A null objs vector is
				// not marked blank.
				if( !pageCache.getDrawWithBitmap(pageNum) )
					pageCache.setObjs(renderOut.getObjs(), renderOut.getObjsSize(), renderOut.getPageWidth(), renderOut.getPageHeight(), pageNum);
				else
					pageCache.setObjs(null, 0, renderOut.getPageWidth(), renderOut.getPageHeight(), pageNum);

				renderOut.setObjs(null);
				pageCache.setDefCTM(renderOut.getDefCTM(), pageNum);
				pdfUpdate(PAGE_LOADED, pageNum);
			}
			else
			{
				renderOut.setObjs(null);  // We need to clean up the OutputDev.
				pageCache.getImageObjs(pageNum).removeAllElements();
				pageCache.getPageCacheInfo(pageNum).encImagesSizeEstimate = 0;
			}
		}
	}

	private Blocker makeBlocks(Vector objs, int nBlocksX, int nBlocksY, boolean bTextOnly)
	{
		Blocker blocker = new Blocker(this, nBlocksX, nBlocksY);
		Enumeration e;
		if( bTextOnly )
		{
			for( e = objs.elements(); e.hasMoreElements(); )
			{
				Object obj = e.nextElement();
				if( obj instanceof TextObj )
					blocker.addTextObj((TextObj)obj);
			}
			blocker.makeBlocks(this);
		}
		else
		{	// Paths are only added for pages with fewer than 500 objs.
			// Paths are left out of the blocks on pages with 500 objs or more.
			if( objs.size() < 500 )
			{
				for( e = objs.elements(); e.hasMoreElements(); )
				{
					Object obj = e.nextElement();
					if( obj instanceof TextObj )
						blocker.addTextObj((TextObj)obj);
					else if( obj instanceof PathObj )
						blocker.addPath((PathObj)obj);
					else if( obj instanceof ImageObj )
						blocker.addImage((ImageObj)obj);
				}
				blocker.makeBlocks(this);
			}
			else
			{
				for( e = objs.elements(); e.hasMoreElements(); )
				{
					Object obj = e.nextElement();
					if( obj instanceof TextObj )
						blocker.addTextObj((TextObj)obj);
					else if( obj instanceof ImageObj )
						blocker.addImage((ImageObj)obj);
				}
				blocker.makeBlocks(this);
			}
		}
		return blocker;
	}

	private void setNewCommand(int command, int pageNum, int minVisPageNum, int maxVisPageNum, int hDPI, int vDPI, boolean bTextOnly, boolean bReadMode)
	{
		// The loader thread is started by the first command other than CMD_STOP.
		if( loaderThread == null && command != CMD_STOP )
			startLoaderThread();

		if( command == CMD_LOADPAGE )
		{
			// If we're loading a different page, or if the current bReadMode or bTextOnly flag changes,
			// cancel loading.
			if( pageNum != loadingPageNum || (bReadMode && loadingPageState == LOADING_IMAGES) || bTextOnly != pageLoadInfo.bTextOnly )
				bLoadPageCancelled = true;
		}
		else if( command == CMD_STOP )
			bLoadPageCancelled = true;
		else if( command == CMD_COLORMODE )
			bLoadPageCancelled = true;

        focusPageNum = pageNum;

		// The fields are written under the same lock the loader thread waits on, so it reads one
		// whole command.
		synchronized( pageLoadInfo )
		{
			pageLoadInfo.bNewCommand = true;
			pageLoadInfo.command = command;
			pageLoadInfo.pageNum = pageNum;
			pageLoadInfo.minVisPageNum = minVisPageNum;
			pageLoadInfo.maxVisPageNum = maxVisPageNum;
			pageLoadInfo.hDPI = hDPI;
			pageLoadInfo.vDPI = vDPI;
			pageLoadInfo.bTextOnly = bTextOnly;
			pageLoadInfo.bReadMode = bReadMode;
			pageLoadInfo.notify();
		}
	}

	private void startLoaderThread()
	{
		pageLoadInfo = new PageLoadInfo();
		loaderThread = new Thread()
		{
			public void run()
			{
				try
				{
					int command;
					int pageNum = 0;
					int hDPI, vDPI;
					boolean bTextOnly, bReadMode;

					for(;;)
					{
						synchronized(pageLoadInfo)
						{
							// The thread sleeps until setNewCommand posts a command and notifies.
							// CMD_STOP leaves bNewCommand set and ends the thread. A later start
							// builds a new PageLoadInfo.
							while( !pageLoadInfo.bNewCommand )
								pageLoadInfo.wait();
							command = pageLoadInfo.command;
							if( command == CMD_STOP )
								break;
							else if( command == CMD_COLORMODE )
								clearGlyphCaches();

							pageLoadInfo.bNewCommand = false;
							pageNum = pageLoadInfo.pageNum;
							hDPI = pageLoadInfo.hDPI;
							vDPI = pageLoadInfo.vDPI;
							bTextOnly = pageLoadInfo.bTextOnly;
							bReadMode = pageLoadInfo.bReadMode;
						}

						try
						{
							// Marks the reused bitmap unfinished, so getPageBitmap falls back to a
							// thumbnail while it is redrawn.
							if( pageNum == CpdfRender.this.focusPageNum )
								CpdfRender.this.reusedPageBitmapObj.setFinished(false);

							// The requested page is loaded first, then the previous and the next
							// pages alternate as long as they exist.
							int pageOrder[];
							if( CpdfRender.this.pageCacheSize > 0 )
								pageOrder = new int[Math.min(CpdfRender.this.maxPagesToCache, CpdfRender.this.numPages)];
							else	// Without a page cache only the requested page is loaded.
								pageOrder = new int[1];
							pageOrder[0] = pageNum;
							int nextPageNum = pageNum + 1, prevPageNum = pageNum - 1;
							int minPageNum = pageNum, maxPageNum = pageNum;
							// The requested page comes first, then the previous and next pages
							// alternate, and the side that runs out passes its turns to the other.
							// Pages are 1-based. For page 5 of 20 with 11 slots the order is
							// 5,4,6,3,7,2,8,1,9,10,11, giving a range of 1..11. Sizing the array
							// to at most numPages means it never runs past both ends.
							for( int i = 1; i < pageOrder.length; i++ )
							{
								if( pageOrder[i - 1] >= pageNum )
								{
									if( prevPageNum > 0 )
									{
										pageOrder[i] = prevPageNum;
										prevPageNum--;
									}
									else
									{
										pageOrder[i] = nextPageNum;
										nextPageNum++;
									}
								}
								else
								{
									if( nextPageNum <= CpdfRender.this.numPages )
									{
										pageOrder[i] = nextPageNum;
										nextPageNum++;
									}
									else
									{
										pageOrder[i] = prevPageNum;
										prevPageNum--;
									}
								}
								if( pageOrder[i] < minPageNum )
									minPageNum = pageOrder[i];
								if( pageOrder[i] > maxPageNum )
									maxPageNum = pageOrder[i];
							}
							CpdfRender.this.pageCache.optimizeCache(CpdfRender.this.focusPageNum, minPageNum, maxPageNum);

							// A new command ends this pass between pages. The page being worked on
							// is cut short through bLoadPageCancelled, which setNewCommand sets
							// before it posts the command.
							for( int i = 0; i < pageOrder.length && !CpdfRender.this.pageLoadInfo.bNewCommand; )
							{
								pageNum = pageOrder[i];

								// Only the focus page loads at normal priority.
								Thread.currentThread().setPriority( pageNum == CpdfRender.this.focusPageNum ? Thread.NORM_PRIORITY : Thread.MIN_PRIORITY);

								// loadingPageNum decides which updates reach the parent and where
								// pdfCancelled takes its answer. It is reset to 0 between pages.
								CpdfRender.this.loadingPageState = LOADING_IDLE;
								CpdfRender.this.loadingPageNum = pageNum;

								if( !CpdfRender.this.pageCache.getPageError(pageNum) )
								{
									CpdfRender.this.bLoadPageCancelled = false;

									// For each page, load the objs, the blocks of the focus page,
									// the images if there is enough memory, the bitmaps and
									// thumbnails, and then the links of the focus page.
									int memoryAvailable = CpdfRender.this.pageCacheSize - CpdfRender.this.pageCache.getTotalSize();
									// The focus page always loads. Its direct neighbours need more
									// than 100000 bytes free, and any other page needs more than
									// 500000.
									boolean bLoadObjs = pageNum == CpdfRender.this.focusPageNum ? true : ( pageNum == CpdfRender.this.focusPageNum + 1 || pageNum == CpdfRender.this.focusPageNum - 1 ) ? memoryAvailable > 100000 : memoryAvailable > 500000;

									if( bLoadObjs )
									{
										// Start by optimizing at -200000 to leave room.
										if( CpdfRender.this.pageCache.optimizeCache(CpdfRender.this.focusPageNum, CpdfRender.this.pageCacheSize - 200000 ) || pageNum == CpdfRender.this.focusPageNum )
										{
											CpdfRender.this.loadingPageState = LOADING_OBJS;
											CpdfRender.this.loadPageObjs(pageNum, hDPI, vDPI, bTextOnly);
											CpdfRender.this.loadingPageState = LOADING_IDLE;
										}

										// In read mode the focus page's blocks are made before its
										// images. In page mode they are made after them, below.
										if( bReadMode && !CpdfRender.this.bLoadPageCancelled && pageNum == CpdfRender.this.focusPageNum )
										{
											CpdfRender.this.pageCache.optimizeCache(CpdfRender.this.focusPageNum, CpdfRender.this.pageCacheSize - 300000);
											CpdfRender.this.loadingPageState = LOADING_BLOCKS;
											CpdfRender.this.loadPageBlocks(pageNum, bTextOnly);
											CpdfRender.this.loadingPageState = LOADING_IDLE;
										}

										boolean bLoadImages = false;
										if( !CpdfRender.this.bLoadPageCancelled && !bTextOnly )
										{
											int missingImagesSize = CpdfRender.this.pageCache.getEncImagesSizeEstimate(pageNum) -
																CpdfRender.this.pageCache.getEncImagesSize(pageNum);
											int memAvailableForImages = CpdfRender.this.pageCacheSize - CpdfRender.this.pageCache.getTotalSize();
											// The focus page always gets its images. A neighbour
											// needs more than 100000 bytes left after the missing
											// images, or else a successful trim to pageCacheSize -
											// missing - 200000. Other pages need more than 500000
											// left. For example, with a size of 8000000, a total
											// of 6000000 and 1950000 missing, 50000 is left, so a
											// neighbour must trim and another page is skipped.
											bLoadImages = pageNum == CpdfRender.this.focusPageNum ? true : pageNum == CpdfRender.this.focusPageNum + 1 || pageNum == CpdfRender.this.focusPageNum - 1 ? memAvailableForImages - missingImagesSize > 100000 ? true :
												CpdfRender.this.pageCache.optimizeCache(CpdfRender.this.focusPageNum, CpdfRender.this.pageCacheSize - missingImagesSize - 200000)
												: memAvailableForImages - missingImagesSize > 500000;
											if( CpdfRender.this.getDrawWithBitmap(pageNum) )
												bLoadImages = false;
											if( bLoadImages )
												if( CpdfRender.this.pageCache.optimizeCache(CpdfRender.this.focusPageNum, CpdfRender.this.pageCacheSize - missingImagesSize) || pageNum == CpdfRender.this.focusPageNum )
												{
													CpdfRender.this.loadingPageState = LOADING_IMAGES;
													CpdfRender.this.loadPageImages(pageNum);
													CpdfRender.this.loadingPageState = LOADING_IDLE;
												}
										}

										if( !bReadMode && !CpdfRender.this.bLoadPageCancelled && pageNum == CpdfRender.this.focusPageNum )
										{
											CpdfRender.this.pageCache.optimizeCache(CpdfRender.this.focusPageNum, CpdfRender.this.pageCacheSize - 300000);
											CpdfRender.this.loadingPageState = LOADING_BLOCKS;
											CpdfRender.this.loadPageBlocks(pageNum, bTextOnly);
											CpdfRender.this.loadingPageState = LOADING_IDLE;
										}
										if( !CpdfRender.this.bLoadPageCancelled && pageNum == CpdfRender.this.focusPageNum )
										{
											CpdfRender.this.pdfUpdate(PAGE_FINISHED, pageNum);
											if( !bTextOnly && CpdfRender.this.isBitmapCacheEnabled() )
											{
												// If getUseBitmapForProgress were true, loadPageObjs
												// would already have rendered this bitmap. Here it
												// is rendered only after the blocks exist.
												if( !CpdfRender.this.getDrawWithBitmap(pageNum) && !CpdfRender.this.getUseBitmapForProgress() )
												{
													// Render the image to a temporary bitmap after blocks are loaded.
													CpdfRender.this.reusedPageBitmapObj.adjustBitmapSize(
														pageNum, 1000000, CpdfRender.this.pageCache.getPageWidth(pageNum), CpdfRender.this.pageCache.getPageHeight(pageNum), CpdfRender.this.colorMode);
													CpdfRender.this.reusedPageBitmapObj.render(CpdfRender.this.pageCache.getObjs(pageNum));
													CpdfRender.this.reusedPageBitmapObj.setFinished(true);
												}

												// The thumbnail is scaled down from the full bitmap
												// only when that bitmap is finished and belongs to
												// this page. An existing thumbnail in another color
												// mode is redrawn in place.
												if( CpdfRender.this.reusedPageBitmapObj.isFinished() && pageNum == CpdfRender.this.reusedPageBitmapObj.getPageNum() )
												{
													if( CpdfRender.this.pageCacheSize > 0 )
													{
														PageBitmapObj cachePBO = CpdfRender.this.getThumbPageBitmapObj(pageNum);
														if( cachePBO == null )
														{
															PageBitmapObj newPBO = CpdfRender.this.createThumbPageBitmapObj( CpdfRender.this.focusPageNum, pageNum );
															newPBO.adjustBitmapSize( pageNum, 100000, CpdfRender.this.pageCache.getPageWidth(pageNum), CpdfRender.this.pageCache.getPageHeight(pageNum), CpdfRender.this.colorMode );
															newPBO.render(CpdfRender.this.reusedPageBitmapObj);
														}
														else if( !cachePBO.getColorMode().equals(CpdfRender.this.colorMode) )
														{
															cachePBO.setColorMode(CpdfRender.this.colorMode);
															cachePBO.clearPageBitmap();
															cachePBO.render(CpdfRender.this.reusedPageBitmapObj);
														}
													}
												}
											}
										}

										// Thumbnails of other pages are drawn from their objs, and
										// only after their images loaded. Status 16 is let through
										// pdfUpdate even for pages that are not the focus.
										if( !CpdfRender.this.bLoadPageCancelled && bLoadImages && !bTextOnly && CpdfRender.this.isBitmapCacheEnabled() )
											if( CpdfRender.this.pageCacheSize > 0 )
											{ // Make a small bitmap for page thumbnails.
												PageBitmapObj cachePBO = CpdfRender.this.getThumbPageBitmapObj(pageNum);
												if( cachePBO == null )
												{
													PageBitmapObj newPBO = CpdfRender.this.createThumbPageBitmapObj( CpdfRender.this.focusPageNum, pageNum );
													newPBO.adjustBitmapSize( pageNum, 100000, CpdfRender.this.pageCache.getPageWidth(pageNum), CpdfRender.this.pageCache.getPageHeight(pageNum), CpdfRender.this.colorMode );
													newPBO.render(CpdfRender.this.pageCache.getObjs(pageNum));
													if( pageNum != CpdfRender.this.focusPageNum )
														CpdfRender.this.pdfUpdate(PAGE_THUMBNAILED, pageNum);
												}
												else if( !cachePBO.getColorMode().equals(CpdfRender.this.colorMode) )
												{
													cachePBO.setColorMode(CpdfRender.this.colorMode);
													cachePBO.clearPageBitmap();
													cachePBO.render(CpdfRender.this.pageCache.getObjs(pageNum));
													if( pageNum != CpdfRender.this.focusPageNum )
														CpdfRender.this.pdfUpdate(PAGE_THUMBNAILED, pageNum);
												}
											}

										if( !CpdfRender.this.bLoadPageCancelled && !bTextOnly && pageNum == CpdfRender.this.focusPageNum)
											CpdfRender.this.loadPageLinks(pageNum);
									}
								}
								else if( pageNum == CpdfRender.this.focusPageNum )
									CpdfRender.this.pdfUpdate(PAGE_ERROR, 0);

								CpdfRender.this.loadingPageNum = 0;
								i++;
								// Fonts and glyph caches are compacted only after the whole order
								// finishes with no new command pending.
								if( i == pageOrder.length && !CpdfRender.this.pageLoadInfo.bNewCommand )
									CpdfRender.this.pageCache.compactCaches();
							}
						}
						catch (OutOfMemoryError e)
						{
							CpdfRender.this.pdfUpdate(PAGE_TOO_COMPLEX, 0);
							CpdfRender.this.pageCache.setPageError(pageNum);
							CpdfRender.this.loadingPageNum = 0;
							continue;
						}
						catch (Exception ex)
						{
							CpdfRender.this.pdfUpdate(PAGE_ERROR, 0);
							CpdfRender.this.pageCache.setPageError(pageNum);
							CpdfRender.this.loadingPageNum = 0;
							continue;
						}
						catch (Error err)
						{
							CpdfRender.this.pdfUpdate(PAGE_ERROR, 0);
							CpdfRender.this.pageCache.setPageError(pageNum);
							CpdfRender.this.loadingPageNum = 0;
							continue;
						}
					}
				}
				catch(Exception e){}
			}
		};
		loaderThread.setPriority(Thread.NORM_PRIORITY);
		loaderThread.start();
	}

	/**
	 * Adds an image object to the cache of the page being loaded.
	 *
	 * @param   imageObj     An ImageObj
	 * @param   pdfObserver  A PdfObserver
	 */
	public void addToCache(ImageObj imageObj, PDFObserver pdfObserver)
	{
		// Images are added to the page being loaded, not the focus page. Pages drawn with a bitmap
		// collect none.
		if( !pageCache.getDrawWithBitmap(loadingPageNum) )
			pageCache.addToCache(imageObj, loadingPageNum, loadingPageNum == focusPageNum, pdfObserver);
	}

	/**
	 * Clean the image cache for a specific page
	 *
	 */
    public void cleanImageCache(int nPage) {
	    Vector imgCache = pageCache.getImageObjs(nPage);
	    imgCache.removeAllElements();
	}

	/**
	 * Removes Streams and ColorSpaces from the object cache
	 * and clears the color map cache.
	 */
	public void cleanObjCache()
	{
		XRef xref = doc.getXRef();
		// Entries are removed through the iterator while the map is walked.
		Iterator it = xref.objCache.entrySet().iterator();
		while( it.hasNext() )
		{
			Object obj = ((Map.Entry)it.next()).getValue();
			if( obj instanceof PDFStream || obj instanceof GfxColorSpace )
				it.remove();
		}
		xref.colorMapCache.clear();
	}

	public void clearFontObjHashtable()
	{
		// Clear the glyph caches.
		if( fontObjHashtable != null )
		{
			clearGlyphCaches();
			fontObjHashtable.clear();
			fontObjHashtable = null;
		}
	}

	public void close()
	{
		// The loader thread is stopped first, so it no longer touches the caches being released.
		stop();
		super.close();
		renderOut.close();
		clearFontObjHashtable();
		reusedPageBitmapObj = null;
		glyphRenderComps.recycleObjs();
		glyphRenderComps = null;

		if( pageCache != null )
			pageCache.clearPages();
	}

	/**
	 * Converts a point from PDF user space to device space
	 * with the default matrix of the page.
	 */
	public XYPoint cvtUserToDev(int x, int y, int nPage)
	{
		int defCTM[] = pageCache.getDefCTM(nPage);
		// The matrix has the translations at indices 4 and 5.
		int deviceX = ((x * defCTM[0] + y * defCTM[2]) / 100 + defCTM[4] + 50) / 100;
		int deviceY = ((x * defCTM[1] + y * defCTM[3]) / 100 + defCTM[5] + 50) / 100;
		return new XYPoint(deviceX, deviceY);
	}

	/**
	 * Call findDest to find a link destination from a name*/
	public LinkDest findDest(String name)
	{
		return doc.findDest(name);
	}

	public int findPage(PDFRef pdfRef)
	{
		return doc.findPage(pdfRef);
	}

	/**
	 * Returns the cached blocker of the page, or null if there is
	 * none or it holds text only.
	 */
	public Blocker getBlocker(int pageNum)
	{
		return pageCache.getBlocker(pageNum, false);
	}

	public int getCachedNumPages()
	{
		return numPages;
	}

    public ColorMode getColorMode()
	{
		return colorMode;
	}

	public boolean getDrawWithBitmap(int pageNum)
	{
		return pageCache.getDrawWithBitmap(pageNum);
	}

	public long getFileSize()
	{
		return doc.getFileSize();
	}

	public Hashtable<Integer, Object> getFontObjHashtable()
	{
		return fontObjHashtable;
	}

	public RenderComps getGlyphRenderComps()
	{
		return glyphRenderComps;
	}

	/**
	 * Returns the BlockObj with an image at the point,
	 * or null if the page has no blocker.
	 */
	public BlockObj getImageBlockObjFromPoint(Point cpdfPoint, boolean bWindowOnly, int pageNum)
	{
		Blocker blocker = pageCache.getBlocker(pageNum, false);
		return blocker != null ? blocker.getImageBlockObjFromPoint(cpdfPoint, bWindowOnly) : null;
	}

	/**
	 * Returns the link rects of the page, or null if the page has no blocker.
	 */
	public Vector getLinkRects(boolean bLinkMode, int pageNum)
	{
		Blocker blocker = pageCache.getBlocker(pageNum, false);
		return blocker != null ? blocker.getLinkRects(pageNum, bLinkMode) : null;
	}

	public Links getLinks()
	{
		return doc.getLinks(focusPageNum);
	}

	public int getLoadingPageNum()
	{
		return loadingPageNum;
	}

	/**
	 * Returns the ObjRange between two points, or null if the page has no blocker.
	 */
	public ObjRange getObjRangeFromPoints(Point pt1, Point pt2, boolean bSolid, boolean bNewObj, int pageNum)
	{
		Blocker blocker = pageCache.getBlocker(pageNum, false);
		return blocker != null ? blocker.getObjRangeFromPoints(pt1, pt2, bSolid, bNewObj) : null;
	}

	public Vector getObjs(int nPage)
	{
		Vector objs = pageCache.getObjs(nPage);
		// While a page is still being rendered, its objs come from the OutputDev instead of the
		// cache.
		return objs == null && nPage == loadingPageNum ? renderOut.getObjs() : objs;
	}

    public Vector getOutline()
	{
		return doc.getOutline().getItems();
	}

    public Bitmap getPageBitmap(int pageNum)
    {
        Bitmap bitmap = null;
        PageBitmapObj pageBitmapObj = null;
        PageBitmapObj thumbPageBMO = getThumbPageBitmapObj(pageNum);
        if ((thumbPageBMO != null) && !colorMode.equals(thumbPageBMO.getColorMode()))
            thumbPageBMO = null;

        if ((focusPageNum == pageNum) && (reusedPageBitmapObj.getPageNum() == pageNum)
                && colorMode.equals(reusedPageBitmapObj.getColorMode())) {
            pageBitmapObj = reusedPageBitmapObj;
        }

        // The full bitmap of the focus page wins if it is finished or there is no thumbnail. A
        // holder in another color mode is never returned. The result is null if nothing matches.
        if ((pageBitmapObj != null) && (pageBitmapObj.isFinished() || (thumbPageBMO == null)))
            bitmap = pageBitmapObj.getPageBitmap();
        else if (thumbPageBMO != null) {
            bitmap = thumbPageBMO.getPageBitmap();
        }

        return bitmap;
    }

	public PageBitmapObj getPageBitmapObj()
	{
		return reusedPageBitmapObj;
	}

 	/**
	 * Returns the size of a page at the given DPI, with width and
	 * height swapped for a rotation of 90 or 270 degrees.
	 */
    public XYDimension getPageDimensions(int pageNum, int hDPI, int vDPI)
    {
	    XYDimension xyDimension = new XYDimension();
	    try
	    {
    	    // For example, a width of 61200 at 144 DPI gives 61200 * 144 / 72 / 100 = 1224.
    	    xyDimension.width = getPageWidth(pageNum) * hDPI / 72 / 100;
			xyDimension.height = getPageHeight(pageNum) * vDPI / 72 / 100;
			int rotate = getPageRotation(pageNum);
			if( rotate == 90 || rotate == 270 )
			{
				int temp = xyDimension.width;
				xyDimension.width = xyDimension.height;
				xyDimension.height = temp;
			}
		}
		catch(BadPageNumException e)
		{
			System.err.println("BadPageNumException");
		}
    	return xyDimension;
    }

	/**
	 * Makes a PageRect from a vector of image rects,
	 * or returns null if the page has no blocker.
	 */
 	public PageRect getPageRectFromImageRects(Vector imageRects, boolean bNewPageRect, int pageNum)
 	{
		Blocker blocker = pageCache.getBlocker(pageNum, false);
		return blocker != null ? blocker.getPageRectFromImageRects(imageRects, bNewPageRect) : null;
 	}

	/**
	 * Makes a PageRect that encloses the objs of an ObjRange,
	 * or returns null if the page has no blocker.
	 *
	 * @param objRange      ObjRange that identifies the selected objects.
	 */
	public PageRect getPageRectFromObjRange(ObjRange objRange, boolean bAddToPageRects, boolean bEnsureObjRangePoint, int pageNum)
	{
		Blocker blocker = pageCache.getBlocker(pageNum, false);
		return blocker != null ? blocker.getPageRectFromObjRange(objRange, bAddToPageRects, bEnsureObjRangePoint) : null;
	}

	/**
	 * Makes a PageRect from a vector of text rects,
	 * or returns null if the page has no blocker.
	 */
 	public PageRect getPageRectFromTextRects(Vector textRects, boolean bNewPageRect, int pageNum)
 	{
		Blocker blocker = pageCache.getBlocker(pageNum, false);
		return blocker != null ? blocker.getPageRectFromTextRects(textRects, bNewPageRect) : null;
 	}

	/**
	 * Returns the text of the page, or null if no blocker is cached.
	 */
	public String getPageText(int pageNum)
	{
		Blocker blocker = pageCache.getBlocker(pageNum, true);
		return blocker != null ? blocker.makeCharValArray() : null;
	}

	/**
	 * Returns the ReflowBlockObjs.
	 *
	 * @return Reflow blocks.
	 */
	public Vector getReflowBlocks(int pageNum)
	{
		Blocker blocker = pageCache.getBlocker(pageNum, false);
		return  blocker != null ? blocker.getReflowBlocks() : null;
	}
	/**
	 * Returns the reflow point for a point in document coordinates.
	 */
	public XYPoint getReflowPoint(int xDoc, int yDoc, int pageNum)
	{
		Blocker blocker = pageCache.getBlocker(pageNum, false);
		return  blocker != null ? blocker.getReflowPoint(xDoc, yDoc) : new XYPoint();
	}

	public RenderOutputDev getRenderOutputDev()
	{
		return renderOut;
	}

	/**
	 * Returns the scroll offset for an ObjRange, or an empty point
	 * if the page has no blocker.
	 */
	public XYPoint getScrollOffset(ObjRange objRange, int pageNum, boolean bMarginalOffsets)
	{
		Blocker blocker = pageCache.getBlocker(pageNum, false);
		return  blocker != null ? blocker.getScrollOffset(objRange, bMarginalOffsets) : new XYPoint();
	}

	/**
	 * Returns the reflow point for a point, or an empty point
	 * if the page has no blocker.
	 */
	public XYPoint getScrollOffset(XYPoint ptReflow, int pageNum, boolean bMarginalOffsets)
	{
		Blocker blocker = pageCache.getBlocker(pageNum, false);
		return  blocker != null ? blocker.getReflowPoint(ptReflow.x, ptReflow.y) : new XYPoint();
	}

	// When true, the focus page is rendered to the bitmap as soon as its objs are loaded.
	public boolean getUseBitmapForProgress()
	{
		return false;
	}

    public boolean isBitmapCacheEnabled()
	{
		return bitmapCacheEnabled;
	}

    public boolean isFocusPage(int pageNum)
	{
		return pageNum == focusPageNum;
	}

    public boolean isLoadingTextOnly()
	{
		return pageLoadInfo.bTextOnly;
	}

    public boolean isPageBlank(int pageNum)
	{
		return pageCache.getPageBlank(pageNum);
	}

    public boolean isPageError(int pageNum)
	{
		return pageCache.getPageError(pageNum);
	}

	/**
	 * Returns whether there is text at the point.
	 */
	public boolean isTextAtPoint(Point cpdfPoint, boolean bWindowOnly, int pageNum)
	{
		Blocker blocker = pageCache.getBlocker(pageNum, false);
		return blocker != null ? blocker.isTextAtPoint(cpdfPoint, bWindowOnly) : false;
	}

    public boolean isTextOnly(int pageNum)
	{
		return pageCache.isTextOnly(pageNum);
	}

	/**
	 * Opens a document from a RandomAccessFile.
	 * @param inputFile A RandomAccessFile
	 * @param fileName A name
	 * @param parentPdfObserver An observer to report the error.
	 *
	 * @throws OpenFileException Throws a PDFException if any different problem
	 * @throws DamagedException Thrown if the file is corrupt
	 * @throws EncryptedException Thrown if the file is encrypted and we can't do anything about that
	 */
	public synchronized void loadFile(RandomAccessFile inputFile, String fileName, PDFObserver parentPdfObserver)
		throws OpenFileException, DamagedException, EncryptedException, BadCatalogException
	{
		this.parentPdfObserver = parentPdfObserver;
		// The old document is dropped before the new one is built, so both need not be held at
		// once.
		doc = null;
		doc = new PDFDoc(inputFile, fileName, fileName, this);
		// After a cancel, pageCache is not created and numPages keeps its old value.
		if( pdfCancelled() )
			return;
		numPages = doc.getNumPages();
		pageCache = new PageCache(this);
		pdfUpdate(DOC_LOADED, 0);
	}

	/**
	 * Opens a document from a file name.
	 * @param fileName A name
	 * @param userPassword The documents user password
	 * @param parentPdfObserver An observer to report the error.
	 *
	 * @throws OpenFileException Throws a PDFException if any different problem
	 * @throws DamagedException Thrown if the file is corrupt
	 * @throws EncryptedException Thrown if the file is encrypted and we can't do anything about that
	 */
	public synchronized void loadFile(String fileName, String userPassword,
		PDFObserver parentPdfObserver) throws OpenFileException,
		DamagedException, EncryptedException, BadCatalogException
	{
		this.parentPdfObserver = parentPdfObserver;
		doc = null;
		doc = new PDFDoc(fileName, userPassword, userPassword, this);
		if( pdfCancelled() )
			return;
		numPages = doc.getNumPages();
		pageCache = new PageCache(this);
		pdfUpdate(DOC_LOADED, 0);
	}

	/**
	 * Opens a document from bytes in memory.
	 *
	 * @param disinStreamBytes  The document data
	 * @param fileName  A name
	 * @param parentPdfObserver  An observer
	 *
	 * @throws OpenFileException Throws a PDFException if any different problem
	 * @throws DamagedException Thrown if the file is corrupt
	 * @throws EncryptedException Thrown if the file is encrypted and we can't do anything about that
	 */
	public synchronized void loadMem(byte[] disinStreamBytes, String fileName,  PDFObserver parentPdfObserver)
		throws OpenFileException, DamagedException, EncryptedException, BadCatalogException
	{
		this.parentPdfObserver = parentPdfObserver;
		doc = null;
		MemStream memStream = new MemStream(disinStreamBytes, 0, disinStreamBytes.length, null);
		doc = new PDFDoc(memStream, fileName, fileName, this);
		numPages = doc.getNumPages();
		pageCache = new PageCache(this);
		pdfUpdate(DOC_LOADED, 0);
	}

	/**
	 * Makes and caches the blocker of a page from its objs, unless one is already cached.
	 *
	 * @param nPage  The page number.
	 * @param textOnly  Whether or not the text blocks are only being loaded.
	 */
	public void loadPageBlocks(int nPage, boolean textOnly)
	{
		Vector objs = pageCache.getObjs(nPage);
		if( objs != null )
		{
			// The block grid has one cell per 100 units of page width and height.
			int blockerWidth = pageCache.getPageWidth(nPage) / 100;
			int blockerHeight = pageCache.getPageHeight(nPage) / 100;
			Blocker blocker = pageCache.getBlocker(nPage, textOnly);
			if( blocker == null )
			{
				blocker = makeBlocks(objs, blockerWidth, blockerHeight, textOnly);

				// A blocker finished after a cancel is not stored.
				if( !bLoadPageCancelled )
					pageCache.setBlocker(blocker, nPage, textOnly);
			}
		}

		if( !bLoadPageCancelled )
			pdfUpdate(PAGE_BLOCKED, nPage);
	}

	/**
	 * Issues a CMD_LOADPAGE to the loaderThread.
	 *
	 * @param pageNum        The current page number.
	 * @param minVisPageNum  The start of the visible pages.
	 * @param maxVisPageNum  The end of the visible pages.
	 * @param hDPI           The horizontal dpi.
	 * @param vDPI           The vertical dpi.
	 * @param textOnly       Whether or not the text blocks are only being loaded.
	 * @param readMode       Whether we are in Read Mode or Page Mode.
	 */
	public void loadPdfPage(int pageNum, int minVisPageNum, int maxVisPageNum, int hDPI, int vDPI, boolean textOnly, boolean readMode)
	{
		setNewCommand(CMD_LOADPAGE, pageNum, minVisPageNum, maxVisPageNum, hDPI, vDPI, textOnly, readMode);
	}

	/**
	 * Returns the CharObjs of the page, or null if the page has no blocker.
	 *
	 * @return Vector of CharObjs
	 */
	public Vector makeCharObjArray(int pageNum)
	{
		Blocker blocker = pageCache.getBlocker(pageNum, false);
		return blocker != null ? blocker.makeCharObjArray() : null;
	}

	/**
	 * Builds the ReflowBlockObjs of the page.
	 *
	 * @return  The result of the blocker, or 0 if the page has no blocker.
	 */
	public int makeReflowBlocks(int visWidth, int visHeight, int zoom, int selThickness, int labelHrule, int style, int focusId, int pageNum)
	{
		Blocker blocker = pageCache.getBlocker(pageNum, false);
		return blocker != null ? blocker.makeReflowBlocks(visWidth, visHeight, zoom, selThickness, labelHrule, style, focusId) : 0;
	}

	/**
	 * Returns the selection rects of text found in the page,
	 * or null if no blocker is cached.
	 */
	public Vector makeSearchRects(String pageText, boolean bCaseInsen, boolean bReflow, boolean bTrail, int pageNum)
	{
		Blocker blocker = pageCache.getBlocker(pageNum, true);
		return blocker != null ? blocker.makeSearchRects(pageText, bCaseInsen, bReflow, bTrail) : null;
	}

	/**
	 * Frees room in the page cache.
	 *
	 * @param minMemoryLeftover  The memory that should be left over.
	 * @return true if the focus page is loading, or if the cache is at most
	 *         pageCacheSize - minMemoryLeftover - 500000 bytes.
	 */
	boolean optimizeCache(int minMemoryLeftover)
	{
		boolean bAllObjsLoaded = true;

		// While the focus page loads, everything else that may go is evicted (target 0). Otherwise
		// the target keeps 500000 spare. For example, a size of 8000000 with 1000000 leftover
		// gives 6500000.
		if( loadingPageNum == focusPageNum )  // Save room for this page.
			pageCache.optimizeCache(focusPageNum, 0);
		else
		{
			pageCache.optimizeCache(focusPageNum, pageCacheSize - minMemoryLeftover - 500000);
			bAllObjsLoaded = pageCache.getTotalSize() <= pageCacheSize - minMemoryLeftover - 500000;
		}
		return bAllObjsLoaded;
	}

	public void pauseLoaderThread(PDFObserver pdfObserver)
	{
		if( pageLoadInfo != null )
		{
			// The command is copied, not referenced, because stop() reuses pageLoadInfo for
			// CMD_STOP.
			savedPageLoadInfo = new PageLoadInfo();
			savedPageLoadInfo.command = pageLoadInfo.command;
			savedPageLoadInfo.pageNum = pageLoadInfo.pageNum;
			savedPageLoadInfo.minVisPageNum = pageLoadInfo.minVisPageNum;
			savedPageLoadInfo.maxVisPageNum = pageLoadInfo.maxVisPageNum;
			savedPageLoadInfo.hDPI = pageLoadInfo.hDPI;
			savedPageLoadInfo.vDPI = pageLoadInfo.vDPI;
			savedPageLoadInfo.bTextOnly = pageLoadInfo.bTextOnly;
			savedPageLoadInfo.bReadMode = pageLoadInfo.bReadMode;
		}
		// The current observer is kept so resumeLoaderThread can restore it.
		savedPdfObserver = parentPdfObserver;
		stop();

		parentPdfObserver = pdfObserver;
	}

	/**
	 * While no page is loading, the parent observer decides whether
	 * we are cancelled; otherwise page loading was cancelled.
	 */
	public boolean pdfCancelled()
	{
		// When no page is loading, the parent observer decides whether the work is cancelled.
		// During a page load only bLoadPageCancelled counts.
		return (parentPdfObserver != null && loadingPageNum == 0)
		? parentPdfObserver.pdfCancelled() : bLoadPageCancelled;
	}

	/**
	 * Reports updates to the parent observer only for the focus page,
	 * and for thumbnails.
	 *
	 * @param status  The status of the update.
	 * @param value   The value (like percent complete) of the update.
	 */
	public void pdfUpdate(int status, int value)
	{
		// Only updates for the page being loaded as the focus page reach the parent, plus
		// PAGE_THUMBNAILED for thumbnails of any page.
		if( parentPdfObserver != null && ( loadingPageNum == focusPageNum || status == PAGE_THUMBNAILED) )
			parentPdfObserver.pdfUpdate(status, value);
	}

	public void recycleObjs()
	{
		if( pageCache != null )
			pageCache.clearPages();
	}

	public void resumeLoaderThread()
	{
		// setNewCommand starts a new loader thread, so the saved command is replayed on it.
		stop();
		parentPdfObserver = savedPdfObserver;
		if( savedPageLoadInfo != null )
		{
			setNewCommand(
				savedPageLoadInfo.command, savedPageLoadInfo.pageNum,
				savedPageLoadInfo.minVisPageNum, savedPageLoadInfo.maxVisPageNum,
				savedPageLoadInfo.hDPI, savedPageLoadInfo.vDPI,
				savedPageLoadInfo.bTextOnly, savedPageLoadInfo.bReadMode);
			savedPageLoadInfo = null;
		}
	}

	public void setColorMode(ColorMode colorMode)
	{
		this.colorMode = colorMode;
		setNewCommand(CMD_COLORMODE, pageLoadInfo.pageNum, pageLoadInfo.minVisPageNum,
			pageLoadInfo.maxVisPageNum, pageLoadInfo.hDPI, pageLoadInfo.vDPI,
			pageLoadInfo.bTextOnly, pageLoadInfo.bReadMode);
	}

    public void setDrawWithBitmap(int pageNum)
	{
		pageCache.setDrawWithBitmap(pageNum);
	}

	public void setFontObjHashtable(Hashtable<Integer, Object> fontObjHashtable)
	{
		this.fontObjHashtable = fontObjHashtable;
	}

	public void setPdfObserver(PDFObserver pdfObserver)
	{
		this.parentPdfObserver = pdfObserver;
	}

	public synchronized void stop()
	{
		if( loaderThread != null )
		{
			// Posting CMD_STOP wakes the thread, and join waits for it to leave its loop. Clearing
			// loaderThread lets the next command start a new thread.
			setNewCommand(CMD_STOP, 0, 0, 0, 0, 0, false, false);
			try
			{
				loaderThread.join();
			}
			catch( InterruptedException e ){}
			loaderThread = null;
		}
	}
	/**
	 * Inner class PageCache contains the objs, imageObjs, blocker, defCTM, and
	 * encImagesSize for a given page number.
	 */
	private static class PageCache
	{
		private CpdfRender pdfRender;
		private PageCacheInfo[] pageCacheInfoArray;
		private int totalSize;
		private int minPageNum;
		private int maxPageNum;

		PageCache(CpdfRender pdfRender)
		{
			this.pdfRender = pdfRender;
			// Pages are 1-based, so slot 0 is unused.
			pageCacheInfoArray = new PageCacheInfo[this.pdfRender.numPages + 1];
			totalSize = 0;
			// The starting size is a fixed estimate. For example, 10000 xref objects and 50 pages
			// give 70000 + 60000 = 130000 bytes.
			totalSize += this.pdfRender.doc.getXRef().getNumObjects() * 7; // Say 7 bytes per objCache obj
			totalSize += this.pdfRender.numPages * 1200; // Say 1.2k bytes per page structure
			// Initialize range for this page collection
			minPageNum = this.pdfRender.numPages;
			maxPageNum = 0;
		}

		private PageCacheInfo getPageCacheInfo(int pageNum)
		{
			// The entry is created on first use, so this never returns null for 0..numPages. Any
			// other number throws ArrayIndexOutOfBoundsException.
			if( pageCacheInfoArray[pageNum] == null )
				pageCacheInfoArray[pageNum] = new PageCacheInfo();
			return pageCacheInfoArray[pageNum];
		}

		private boolean loadImage(ImageObj imageObj, PDFObserver pdfObserver, int pageNum, int currStart, int currEnd)
		{
			boolean bAdded = false;
			EncImageObj encImgObj = imageObj.encImgObj;
			if( encImgObj != null )
			{
				EncodedImage encImg = encImgObj.encImg;
				try
				{
					// Returns true whenever an encode was attempted, including a failed or
					// throwing one. An image that is already encoded, or that has no encImgObj,
					// returns false.
					if( encImg == null )
					{
						encImg = encImgObj.makeEncodedImage(pdfObserver, imageObj.userBBox.width, imageObj.userBBox.height, currStart, currEnd);
						encImgObj.setEncodedImage(encImg);
						if( encImg != null )
						{
							PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
							int encImgSize = encImg.getLength();
							pageCacheInfo.encImagesSize += encImgSize;
							totalSize += encImgSize;
						}
						else if(!pdfObserver.pdfCancelled())
						{ // If the image was successfully cancelled, don't set the ImageObj error.
							imageObj.flags |= ImageObj.IF_FAILEDLOAD;
						}
						bAdded = true;
					}
				}
				catch(Exception e){bAdded = true;}
			}

			return bAdded;
		}
		void addToCache(ImageObj imageObj, int pageNum, boolean focusPage, PDFObserver pdfObserver)
		{
			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			pageCacheInfo.imageObjs.addElement(imageObj);
			EncImageObj encImgObj = imageObj.encImgObj;
			if( encImgObj != null )
			{
				// The estimate grows as images are added, and loadPageImages compares it with
				// MAX_TOTAL_IMAGE_SIZE.
				pageCacheInfo.encImagesSizeEstimate += imageObj.encImgObj.getEncImgSizeEstimate(imageObj.userBBox.width, imageObj.userBBox.height);
				if( focusPage && false )
				{	// Immediate encoding is disabled.
					EncodedImage encImg = encImgObj.makeEncodedImage(pdfObserver, imageObj.userBBox.width, imageObj.userBBox.height, 0, 0);
					imageObj.encImgObj.setEncodedImage(encImg);
					if( encImg != null )
					{
						int encImgSize = encImg.getLength();
						pageCacheInfo.encImagesSize += encImgSize;
						totalSize += encImgSize;
					}
					else if( !pdfObserver.pdfCancelled() )
						imageObj.flags |= ImageObj.IF_FAILEDLOAD;
				}
			}
		}

		void clearBlocker(int pageNum)
		{
			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			if( pageCacheInfo.blocker != null )
			{
				pageCacheInfo.blocker.recycleObjs();
				pageCacheInfo.blocker = null;
			}
		}

		/**
		 * Clears the bitmaps of the page's images and removes their size from the cache.
		 *
		 * @param pageNum
		 */
		public void clearImageObjs(int pageNum)
		{
			Vector imageObjs = getImageObjs(pageNum);
			Enumeration e = imageObjs.elements();
			while( e.hasMoreElements() )
				((ImageObj)e.nextElement()).clearBitmaps();

			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			totalSize -= pageCacheInfo.encImagesSize;
			pageCacheInfo.encImagesSize = 0;
		}

		void clearObjs(int pageNum)
		{
			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			pdfRender.getRenderOutputDev().recycleObjs(pageCacheInfo.objs);
			totalSize -= pageCacheInfo.objsSize;
			pageCacheInfo.objs = null;
			pageCacheInfo.objsSize = 0;

			pageCacheInfo.imageObjs.removeAllElements();
			pageCacheInfo.encImagesSizeEstimate = 0;
		}

		void clearPage(int pageNum)
		{
			if( getPageCacheInfo(pageNum) != null )
			{
				clearImageObjs(pageNum);
				clearObjs(pageNum);
				clearBlocker(pageNum);
			}
		}

		void clearPages()
		{
			for( int i = minPageNum; i <= maxPageNum; i++ )
				if( getPageCacheInfo(i) != null )
					clearPage(i);
		}

		/**
		 * Clears the glyph caches of the FontObjs and removes the GfxFonts
		 * from the objCache that no cached page uses, and keeps only the
		 * used FontObjs.
		 */
		void compactCaches()
		{
			// Collect the fonts used by the PageCache objs and the Blocker reflowBlocks textobjs.

			Hashtable usedGfxFontHashtable = new Hashtable();
			Hashtable<Integer, Object> usedFontObjHashtable = new Hashtable<Integer, Object>();
			for (int i = minPageNum; i <= maxPageNum; i++) {
				PageCacheInfo pageCacheInfo = getPageCacheInfo(i);
				if (pageCacheInfo.objs != null) {
					int n = pageCacheInfo.objs.size();
					for (int j = 0; j < n; j++) {
						Object obj = pageCacheInfo.objs.elementAt(j);
						if (obj instanceof TextObj) {
							TextObj textObj = (TextObj)obj;
							usedGfxFontHashtable.put(textObj.fontObj.gfxFont.id.getNum(), textObj.fontObj.gfxFont);
							usedFontObjHashtable.put(textObj.fontObj.hashCode, textObj.fontObj);
						}
					}
					if (pageCacheInfo.blocker != null) {
						Vector reflowBlocks = pageCacheInfo.blocker.getReflowBlocks();
						if (reflowBlocks != null) {
							Enumeration e = reflowBlocks.elements();
							while (e.hasMoreElements()) {
								ReflowBlockObj rbo = (ReflowBlockObj)e.nextElement();
								for (Enumeration e1 = rbo.objs.elements(); e1.hasMoreElements();) {
									Object obj = e1.nextElement();
									if (obj instanceof ReflowTextLineObj) {
										for (Enumeration e2 = ((ReflowTextLineObj)obj).textObjs.elements(); e2.hasMoreElements();) {
											TextObj textObj = (TextObj)e2.nextElement();
											usedGfxFontHashtable.put(textObj.fontObj.gfxFont.id.getNum(), textObj.fontObj.gfxFont);
											usedFontObjHashtable.put(textObj.fontObj.hashCode, textObj.fontObj);
										}
									}
								}
							}
						}
					}
				}
			}


			// From the main pdfRender fontObj Hashtable, clear the glyph caches of the unused fontObjs.

			Hashtable fontObjHashtable = pdfRender.getFontObjHashtable();
			for (Enumeration e = fontObjHashtable.elements(); e.hasMoreElements();) {
				FontObj fontObj = (FontObj)e.nextElement();
				if (!usedFontObjHashtable.containsKey(fontObj.hashCode))
					fontObj.clearGlyphCache();
			}

			// From the main xref objCache, remove the unused GfxFonts

			XRef xref = pdfRender.doc.getXRef();
			Hashtable objCache = xref.objCache;
			for (Enumeration e = objCache.elements(); e.hasMoreElements();) {
				Object obj = e.nextElement();
				if (obj instanceof GfxFont) {
					int num = ((GfxFont)obj).id.getNum();
					if (!usedGfxFontHashtable.containsKey(num))
						objCache.remove(num);
				}
			}

			pdfRender.setFontObjHashtable(usedFontObjHashtable);
		}

		Blocker getBlocker(int pageNum, boolean textOnly)
		{
			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			// A text-only request gets whatever blocker exists. A full request gets null when only
			// a text-only blocker was made.
			return textOnly || !pageCacheInfo.bBlockerTextOnly ? pageCacheInfo.blocker : null;
		}

		int[] getDefCTM(int pageNum)
		{
			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			return pageCacheInfo.defCTM;
		}

		public boolean getDrawWithBitmap(int pageNum)
		{
			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			return pageCacheInfo.bDrawWithBitmap;
		}

		public int getEncImagesSize(int pageNum)
		{
			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			return pageCacheInfo.encImagesSize;
		}

		public int getEncImagesSizeEstimate(int pageNum)
		{
			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			return pageCacheInfo.encImagesSizeEstimate;
		}

		public Vector getImageObjs(int pageNum)
		{
			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			return pageCacheInfo.imageObjs;
		}

		Vector getObjs(int pageNum)
		{
			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			return pageCacheInfo.objs;
		}

		boolean getPageBlank(int pageNum)
		{
			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			return pageCacheInfo.bPageBlank;
		}

		boolean getPageError(int pageNum)
		{
			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			return pageCacheInfo.bPageError;
		}

		int getPageHeight(int pageNum)
		{
			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			return pageCacheInfo.height;
		}

		int getPageWidth(int pageNum)
		{
			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			return pageCacheInfo.width;
		}

		/**
		 * Returns the cached size plus an estimate for each GfxFont in the objCache.
		 *
		 * @return The estimated total size in bytes.
		 */
		int getTotalSize()
		{
			XRef xref = pdfRender.doc.getXRef();
			int totalSize = this.totalSize; // start with what we know we've got
			for (Enumeration e = xref.objCache.elements(); e.hasMoreElements();) {
				Object obj = e.nextElement();
				if (obj instanceof GfxFont) {
					// Each GfxFont in the objCache adds 51200 bytes, so 20 fonts add 1024000.
					totalSize += 50 * 1024; // say up to 50k bytes per font
				}
			}

			return totalSize;
		}

		boolean isTextOnly(int pageNum)
		{
			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			return pageCacheInfo.bBlockerTextOnly;
		}

		/**
		 * Pages outside minPageNum..maxPageNum are cleared completely. Pages inside it lose their
		 * blockers, except the focus page. A paused page is never touched.
		 */
		void optimizeCache(int focusPageNum, int minPageNum, int maxPageNum)
		{	// Clear the pages outside the new range and the blockers inside it except the focus page's, then set the range.
			for( int i = this.minPageNum; i <= this.maxPageNum; i++ )
				if( !pdfRender.isPausedPage(i) )
					if( i < minPageNum || i > maxPageNum )
					{
						if( getPageCacheInfo(i) != null )
							clearPage(i);
					}
					else if( i != focusPageNum )
						clearBlocker(i);
			this.minPageNum = minPageNum;
			this.maxPageNum = maxPageNum;
		}

		/**
		 * Shrinks the estimated total to newCacheSize or below. The first pass drops images and
		 * blockers, farthest page first. The second drops whole pages and then compacts fonts. The
		 * focus page scores 0, so it is never chosen. Pages behind count triple. With focus 10,
		 * page 14 scores 4, page 9 scores 1 and page 8 scores 6. Returns false if the target is
		 * still exceeded.
		 */
		boolean optimizeCache(int focusPageNum, int newCacheSize)
		{	// To optimize imageObjs take off the longest stays repeatedly until there are no longer any
			// take off other objs including their undrlying blockers....

			boolean bCacheUnderLimit = true;

			// Cycle through the page objects and partially compact the page image cache
			// from longest page distance away untill we get it to an acceptable size.

			for( boolean bContinue = false; !bContinue && getTotalSize() > newCacheSize; )
			{
				int longestPageNum = 0, maxPageStay = 0;
				for( int i = minPageNum; i <= maxPageNum; i++ )
					if( !pdfRender.isPausedPage(i) && pageCacheInfoArray[i] != null )
						if( pageCacheInfoArray[i].encImagesSize > 0 )
						{
							int pageStay;
							if( i - focusPageNum >= 0 )
								pageStay = i - focusPageNum;
							else if( focusPageNum - i == 1 )
								pageStay = 1;
							else
								pageStay = (focusPageNum - i) * 3;
							if( pageStay > maxPageStay )
							{
								maxPageStay = pageStay;
								longestPageNum = i;
							}
						}

				// A score of 1 or 0 stops the first pass, so the focus page and its direct
				// neighbours keep their images.
				if( longestPageNum != 0 && maxPageStay > 1 )
				{
					clearImageObjs(longestPageNum);
					clearBlocker(longestPageNum);
					bContinue = false;
				}
				else
					bContinue = true;
			}

			// Cycle through the page objects and rammp the cache down from longest page
			// distance away untill we get it to an acceptable size.

			for( boolean bContinue = false; !bContinue && getTotalSize() > newCacheSize; )
			{
				int longestPageNum = 0, maxPageStay = 0;
				// The range is rebuilt from the pages that still hold objs, plus the focus page,
				// before the farthest page is cleared.
				int minPageNum = focusPageNum, maxPageNum = focusPageNum;
				for( int i = this.minPageNum; i <= this.maxPageNum; i++ )
					if( !pdfRender.isPausedPage(i) && pageCacheInfoArray[i] != null )
						if( pageCacheInfoArray[i].objsSize > 0 )
						{
							int pageStay;
							if( i - focusPageNum >= 0 )
								pageStay = i - focusPageNum;
							else if( focusPageNum - i == 1 )
								pageStay = 1;
							else
								pageStay = (focusPageNum - i) * 3;
							if( pageStay > maxPageStay )
							{
								maxPageStay = pageStay;
								longestPageNum = i;
							}
							if( i < minPageNum )
								minPageNum = i;
							maxPageNum = i;
						}
				this.minPageNum = minPageNum;
				this.maxPageNum = maxPageNum;
				if( longestPageNum != 0 )
				{
					clearPage(longestPageNum);
					compactCaches();
					bContinue = false;
				}
				else
					bContinue = true;
			}

			if( getTotalSize() > newCacheSize )
				bCacheUnderLimit = false;

			return bCacheUnderLimit;
		}

		/**
		 * Stores the blocker of a page.
		 *
		 * @param   blocker The blocker to set.
		 */
		void setBlocker(Blocker blocker, int pageNum, boolean textOnly)
		{
			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			pageCacheInfo.blocker = blocker;
			pageCacheInfo.bBlockerTextOnly = textOnly;
		}

		/**
		 * Set the defCTM.
		 */
		void setDefCTM(int defCTM[], int pageNum)
		{
			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			// The six values are copied, so the caller may reuse its array.
			for( int i = 0; i < 6; i++ )
				pageCacheInfo.defCTM[i] = defCTM[i];
		}

		public void setDrawWithBitmap(int pageNum)
		{
			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			pageCacheInfo.bDrawWithBitmap = true;
		}

		void setObjs(Vector objs, int objsSize, int width, int height, int pageNum)
		{
			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			pageCacheInfo.objs = objs;
			pageCacheInfo.objsSize = objsSize;
			// A page counts as blank only when objs exist but their size is 0.
			if( objs != null && objsSize == 0 )
				pageCacheInfo.bPageBlank = true;
			pageCacheInfo.width = width;
			pageCacheInfo.height = height;
			totalSize += objsSize;

			if( pageNum < minPageNum )
				minPageNum = pageNum;
			if( pageNum > maxPageNum )
				maxPageNum = pageNum;
		}

		void setPageError(int pageNum)
		{
			// Objs are cleared before the flag is set, so an error page holds no objs.
			clearObjs(pageNum);
			PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
			pageCacheInfo.bPageError = true;
		}
	}

	private static class PageCacheInfo
	{
		private boolean bBlockerTextOnly;
		private boolean bDrawWithBitmap;
		private boolean bPageBlank;
		private boolean bPageError;
		public Blocker blocker;
		private int encImagesSize;
		private int encImagesSizeEstimate;
		public int height;
		public Vector objs;
		public int objsSize;
		public int width;

		private Vector imageObjs = new Vector();

		private int defCTM[] = new int[6];
	}

	/**
	 * Its monitor guards the handoff of commands between callers and the loader thread.
	 */
	private class PageLoadInfo
	{
		boolean bNewCommand = false;

		int command;
		int pageNum;
		int minVisPageNum;
		int maxVisPageNum;
		int hDPI;
		int vDPI;
		boolean bTextOnly;
		boolean bReadMode;
	}

}
