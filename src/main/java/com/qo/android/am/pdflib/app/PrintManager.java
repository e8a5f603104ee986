/*
 * Renders pages of a CpdfRender document into RGB_565 bitmaps, either as one preview image or as
 * RGB rows for printing. To load a page it requests it and blocks in loadPage until pdfUpdate
 * reports the page finished, failed or too complex. The renderer's loader thread is paused around
 * this work. Printing calls startPrinting first, then getRowRaster once per output row, then
 * stopPrinting, which resumes the loader and releases the band's render objects.
 */
package com.qo.android.am.pdflib.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.qo.android.am.pdflib.pdf.CpdfRender;
import com.qo.android.am.pdflib.render.ColorMode;
import com.qo.android.am.pdflib.render.PDFObserver;
import com.qo.android.am.pdflib.render.RenderComps;
import com.qo.android.am.pdflib.render.RenderObj;
import com.qo.android.am.pdflib.render.XYDimension;
import com.qo.android.am.pdflib.render.XYRect;

import java.util.Vector;

/**
 * PrintManager renders pages of a pdf document for previewing and
 * rasterizes them row by row for printing.
 */
public class PrintManager implements PDFObserver {
    
    /**
     * Pages are loaded and measured at this resolution; output DPI is scaled from it with integer
     * arithmetic.
     */
    private static final int USER_DPI = 300;
    /**
     * Band height is this byte count divided by two bytes per pixel per row: a 2400-pixel width
     * gives 524288 / 4800 = 109 rows.
     */
    private static final int MAX_RASTER_MEM_SIZE = 64 * 2 * 0x1000; // 512K 16-bit buffer
    private CpdfRender pdfRender;
    /**
     * Set before each load request and cleared under this object's lock by pdfUpdate or
     * stopPrinting.
     */
    private boolean loading;

    private RenderComps rasterComps;
    /**
     * rasterRow counts rows already returned across all pages; rasterPageNum is the page whose
     * objects are loaded, 0 before the first.
     */
    private int rasterPageNum, rasterRow;
    private int rasterWidth, rasterHeight;
    private int rasterDPI;
    private XYRect rasterRect;
    private int[] rasterBuff;
    
    PrintManager(CpdfRender pdfRender) {
        this.pdfRender = pdfRender;
    }
    
    /**
     * The flag is set before the request, so a completion reported before wait() is reached still
     * ends the loop. Any exception, including an interrupt, is dropped, and the page's object list
     * is returned regardless.
     */
    private Vector loadPage(int pageNum) {
        synchronized (this) {
            try {
                loading = true;
                pdfRender.loadPdfPage(pageNum, pageNum, pageNum, USER_DPI, USER_DPI, false, false);
                while (loading) {
                    wait();
                }
            } catch (Exception e) {
            }
        }
        return pdfRender.getObjs(pageNum);
    }
    
    /**
     * Gets bitmap of the specified page of the document.
     * @param pageNum page number to render
     * @param rect target area to fit
     * @return the bitmap of the page
     */
    public Bitmap getPagePreview(int pageNum, Rect rect) {
        pdfRender.pauseLoaderThread(this);
        Vector objs = loadPage(pageNum);
        XYDimension pageSize = pdfRender.getPageDimensions(pageNum, USER_DPI, USER_DPI);
        // Picks the largest DPI at which the page still fits the rect. Example: a 2550 by 3300
        // page and a 480 by 480 rect give min(56, 43) = 43 dpi, hence a 365 by 473 bitmap.
        int dpi = Math.min(rect.width() * USER_DPI / pageSize.width, rect.height() * USER_DPI / pageSize.height);
        int width = pageSize.width * dpi / USER_DPI;
        int height = pageSize.height * dpi / USER_DPI;
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        RenderComps comps = new RenderComps(canvas, paint, bm, null);
        RenderComps glyphRenderComps = pdfRender.getGlyphRenderComps();
        ColorMode colorMode = new ColorMode();
        canvas.drawColor(colorMode.backColor);
        // Errors and exceptions while rendering are dropped, so a partly drawn bitmap can be
        // returned.
        try {
            comps.setParms(dpi, USER_DPI, 0, 0, new XYRect(0, 0, width, height), null, null, colorMode);
            int size = objs.size();
            for (int i = 0; i < size; i++) {
                ((RenderObj) objs.elementAt(i)).render(comps, glyphRenderComps);
            }
        } catch (Error e) {
            // ignore
        } catch (Exception e) {
            // ignore
        }
        pdfRender.resumeLoaderThread();
        return bm;
    }
	
	/** 
	 * Starts rasterizing process based on requested paper size.
	 * @param rasterWidth requested width
	 * @param rasterHeight requested height
	 */
	public void startPrinting(int rasterWidth, int rasterHeight) {
        rasterPageNum = 0;
        rasterRow = 0;
        this.rasterWidth = rasterWidth;
        this.rasterHeight = rasterHeight;
        rasterBuff = new int[rasterWidth];
        Bitmap bitmap = Bitmap.createBitmap(rasterWidth, Math.min(MAX_RASTER_MEM_SIZE/(rasterWidth*2), rasterHeight), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        rasterComps = new RenderComps(canvas, paint, bitmap, null);
        // The loader stays paused for the whole print job, until stopPrinting.
        pdfRender.pauseLoaderThread(this);
	}
	
	/**
	 * Gets data for the next row.
	 * @param row buffer receiving the row as RGB bytes, three per pixel
	 */
	public void getRowRaster(byte[] row) {
        Vector objs;
        // Every page occupies exactly rasterHeight rows: with rasterHeight 3300, row 3300 is the
        // first row of page 2.
        int page = rasterRow / rasterHeight + 1;
        if (page != rasterPageNum) {
            objs = loadPage(page);
            XYDimension pageSize = pdfRender.getPageDimensions(page, USER_DPI, USER_DPI);
            rasterDPI = Math.min(rasterWidth * USER_DPI / pageSize.width, rasterHeight * USER_DPI / pageSize.height);
            int rasterPageWidth = pageSize.width * rasterDPI / USER_DPI;
            int rasterPageHeight = pageSize.height * rasterDPI / USER_DPI;
            rasterRect = new XYRect(0, 0, rasterPageWidth, rasterPageHeight);
            rasterPageNum = page;
        } else {
            objs = pdfRender.getObjs(page);
        }
        final int y = rasterRow % rasterHeight;
        // A new band is rendered whenever y reaches a multiple of the band height, translated so
        // that page row y lands at bitmap row 0. With 109-row bands, rows 0, 109 and 218 render,
        // and row 150 is read from bitmap row 41; y restarts at each page.
        if (y % rasterComps.bitmap.getHeight() == 0) {
            rasterComps.canvas.save();
            rasterComps.canvas.translate(0, -y);
            ColorMode colorMode = new ColorMode();
            rasterComps.canvas.drawColor(colorMode.backColor);
	        try {
	            rasterComps.setParms(rasterDPI, USER_DPI, 0, 0, rasterRect, null, null, colorMode);
	            int size = objs.size();
	            for (int i = 0; i < size; i++) {
	                ((RenderObj) objs.elementAt(i)).render(rasterComps, pdfRender.getGlyphRenderComps());
	            }
	        } catch (Error e) {
	            // ignore
	        } catch (Exception e) {
	            // ignore
	        }
            rasterComps.canvas.restore();
        }
        rasterComps.bitmap.getPixels(rasterBuff, 0, rasterBuff.length, 0, y % rasterComps.bitmap.getHeight(), rasterBuff.length, 1);
        // row must hold three bytes per pixel of rasterWidth; alpha is dropped and red, green,
        // blue are written in that order.
        for (int i = 0, j = 0; i < rasterBuff.length; i++) {
            int pixel = rasterBuff[i];
            row[j++] = (byte) (pixel >> 16 & 0xFF);
            row[j++] = (byte) (pixel >> 8 & 0xFF);
            row[j++] = (byte) (pixel & 0xFF);
        }
        rasterRow++;
	}

    public void stopPrinting() {
        pdfRender.resumeLoaderThread();
        // Wakes a thread still blocked in loadPage.
        if (loading) {
            synchronized (this) {
                loading = false;
                notify();
            }
        }
        if (rasterComps != null)
        	rasterComps.recycleObjs();
    }
    
    @Override
    public boolean pdfCancelled() {
        return false;
    }

    @Override
    public void pdfUpdate(int type, int val) {
        // Any of these terminal states ends the wait in loadPage; other update types are ignored.
        if (type == PAGE_FINISHED || type == PAGE_ERROR || type == PAGE_TOO_COMPLEX) {
            synchronized (this) {
                loading = false;
                notify();
            }
        }
    }

}
