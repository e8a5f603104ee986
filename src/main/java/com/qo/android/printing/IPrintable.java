/*
 * Contract for printable content: page count, per-page previews, and raster rows produced between
 * startPrinting and stopPrinting.
 */
package com.qo.android.printing;

import android.graphics.Bitmap;
import android.graphics.Rect;

public interface IPrintable {
	
	void getRowRaster(byte[] row);
	
	void startPrinting(int startPage, int endPage);
	
	void stopPrinting();

	int getPageCount();
	
	Bitmap getPagePreview(int pageIdx, Rect pageRect);
}
