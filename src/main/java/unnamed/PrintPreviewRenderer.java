/*
 * Renders a print preview in two ways: resize and advance stream one page element at a time into a
 * bitmap 50 pixels high, scrolling 50 pixels per strip, while getPagePreview paints a whole
 * printed page into a new bitmap. Both fit the page to the view with computeScale and share the
 * zoomFactor field. Streaming position lives in fields cleared by reset, and initPage must run
 * before advance, which reads pageMetrics.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.qo.logger.Log;

public class PrintPreviewRenderer {
	DocumentBlock document = null;
	SectionList layout = null;
	int viewWidth = 0;
	int viewHeight = 0;

	/**
	 * currentPage starts at -1 so the first initPage makes it 0; scrollY only ever drops, by 50
	 * per strip.
	 */
	int nextPageIndex = 0;
	int currentPage = -1;
	int rowOffset = 0;
	int row = 0;
	int headerHeight = 0;
	int footerHeight = 0;
	int scrollY = 0;
	int scrollLimit = 0;

	AbstractLayoutElement currentContent = null;
	PageMetrics pageMetrics = null;
	boolean hasHeader = false;
	boolean hasFooter = false;
	Bitmap renderBitmap = null;
	PageViewAdapter handler = new PageViewAdapter(this);
	DrawingObject printSettings = null;
	Bitmap previewBitmap = null;
	float zoomFactor = 1;

	public PrintPreviewRenderer(final DocumentBlock document) {
		this.document = document;
	}

	/**
	 * View 1080x1920 and page 2160x2880 give min(0.5, 0.667) = 0.5.
	 */
	private float computeScale(final float zoomX, final float zoomY) {
		return Math.min(viewWidth / zoomX, viewHeight / zoomY);
	}

	private void drawPage(final AbstractLayoutElement preview) {
		if (preview != null) {
			try {
				// Every caller passes currentContent, so this resets the same element that is then
				// laid out and drawn.
				currentContent.layoutAt(0, 0, false);
				layout.layoutPage(preview, pageMetrics, zoomFactor, scrollY, scrollLimit, false, false);

				final int shiftX = (int) (pageMetrics.computeContentOffset(viewWidth, 0, 0, 0, 0) + pageMetrics.getLeftMargin() + preview.getXFrom() * zoomFactor);

				renderBitmap = previewBitmap;
				renderBitmap.eraseColor(Color.WHITE);

				final Canvas c = new android.graphics.Canvas(renderBitmap);
				final Paint p = new Paint();
				// At scrollY -100 the 50-pixel bitmap holds content rows 100 to 149; failures,
				// such as a null previewBitmap after release, are caught and logged.
				c.translate(0f, scrollY);
				preview.draw(shiftX, 0, c, p);

			} catch (final Throwable t) {
				Log.error("Print page layout draw bitmap: ", t);
			}
		} else {
			if (renderBitmap != null) {
				renderBitmap.eraseColor(Color.WHITE);
			}
		}
	}

	private void initPage() {
		currentPage++;

		row = 0;
		rowOffset = 0;
		// initPage takes the zoom from section entry 0 for every page.
		final SectionPropertiesElement section = printSettings.getEntryAt(0);
		zoomFactor = computeScale(
			(float) UnitConverter.pixelsToEmuScale(section.getPageWidth()),
			(float) UnitConverter.pixelsToEmuScale(section.getPageHeight()));
		pageMetrics = new PageMetrics(section, zoomFactor, layout);

		hasHeader = layout.getElementAt(currentPage) != null;
		headerHeight = pageMetrics.computeHeaderHeight(currentPage);
		hasFooter = layout.getElement(currentPage) != null;
		footerHeight = pageMetrics.computeFooterHeight(currentPage);
		Log.debug("Page " + currentPage + " hasHeader=" + hasHeader + " size=" + headerHeight + " hasFooter=" + hasFooter + " size=" + footerHeight + " and zoomFactor=" + zoomFactor);
	}

	private void reset() {
		nextPageIndex = 0;
		currentPage = -1;
		rowOffset = 0;
		row = 0;
		hasHeader = false;
		hasFooter = false;
		headerHeight = 0;
		footerHeight = 0;
		scrollY = 0;
		scrollLimit = 0;
		currentContent = null;
		pageMetrics = null;
	}

	private void advance() {
		// Header and footer rows take precedence over content, and their scrollLimit is not
		// clamped at 0.
		if (row == pageMetrics.getHeaderPadding() && hasHeader) {
			currentContent = layout.getElementAt(currentPage);
			scrollY = 0;
			scrollLimit = currentContent.getHeight() - 50;
			drawPage(currentContent);
		} else if (row == viewHeight - pageMetrics.getBottomMargin() && hasFooter) {
			currentContent = layout.getElement(currentPage);
			scrollY = 0;
			scrollLimit = currentContent.getHeight() - 50;
			drawPage(currentContent);
		} else {
			// Once a strip is used up, scroll 50 pixels; while content remains (scrollY + height >
			// 0), draw it and stop, else null renderBitmap to mark the element done. Height 120
			// gives strips at 0, -50 and -100.
			if (renderBitmap != null && rowOffset == Math.min(50, currentContent.getHeight() + scrollY)) {
				rowOffset = 0;
				scrollY -= 50;
				scrollLimit -= 50;
				if (scrollLimit < 0) {
					scrollLimit = 0;
				}
				if (scrollY + currentContent.getHeight() > 0) {
					drawPage(currentContent);
					return;
				}
				renderBitmap = null;
			}
			// A new content element starts only between strips, within the content band, while
			// pages remain; its metrics come from its own section.
			if (rowOffset == 0 && row >= pageMetrics.computeTopHeight(currentPage) && row <= viewHeight - pageMetrics.getBottomMargin()
				&& nextPageIndex < layout.getPageCount()) {
				pageMetrics = new PageMetrics(printSettings.getEntryAt(nextPageIndex), zoomFactor, layout);
				currentContent = layout.getPageAtIndex(nextPageIndex++);
				scrollY = 0;
				scrollLimit = (int) (currentContent.getHeight() * zoomFactor) - 50;
				if (scrollLimit < 0) {
					scrollLimit = 0;
				}
				drawPage(currentContent);
			}
		}
	}

	public Bitmap getPagePreview(final int pageNumber, Rect s) {
		// pageNumber counts from 1; range starts [0, 3, 5] with 7 pages give pages 5 and 6 for
		// pageNumber 3.
		final int pageIndex = pageNumber - 1;
		final int firstPage = layout.getRangeStart(pageIndex);
		final int lastPage = (pageIndex == layout.getRangeCount() - 1) ? layout.getPageCount() : layout.getRangeStart(pageIndex + 1);
		final Bitmap preview = Bitmap.createBitmap(s.width(), s.height(), Bitmap.Config.RGB_565);
		final Canvas canvas = new Canvas(preview);
		canvas.drawColor(Color.WHITE);
		final Paint paint = new Paint();
		try {
			final SectionPropertiesElement section = printSettings.getEntryAt(firstPage);
			// Overwrites the shared zoomFactor; on an exception the partly drawn bitmap is still
			// returned.
			zoomFactor = computeScale(
					(float) UnitConverter.pixelsToEmuScale(section.getPageWidth()),
					(float) UnitConverter.pixelsToEmuScale(section.getPageHeight()));
			final PageMetrics pager = new PageMetrics(section, zoomFactor, layout);
			final int x = pager.computeContentOffset(viewWidth, 0, 0, 0, 0);
			final int y = pager.getHeaderPadding();

			// header
			AbstractLayoutElement htmlLayout = layout.getElementAt(pageIndex);
			if (htmlLayout != null) {
				layout.layoutPage(htmlLayout, pager, zoomFactor, 0, 0, false, false);
				htmlLayout.draw(pager.getLeftMargin() + x, y, canvas, paint);
			}

			// sheet content
			int top = pager.computeTopHeight(pageIndex);
			for (int i = firstPage; i < lastPage; i++) {
				htmlLayout = layout.getPageAtIndex(i);
				final int left = pager.getLeftMargin() + x + htmlLayout.getXFrom();
				layout.layoutPage(htmlLayout, pager, zoomFactor, 0, 0, false, false);
				htmlLayout.draw(left, top, canvas, paint);
				top = htmlLayout.getHeight() + top;
			}

			// footer
			htmlLayout = layout.getElement(pageIndex);
			if (htmlLayout != null) {
				// The footer is placed so it ends at the bottom margin.
				top = pager.getPageHeight() - pager.getBottomMargin() - pager.computeFooterHeight(pageIndex);
				layout.layoutPage(htmlLayout, pager, zoomFactor, 0, 0, false, false);
				htmlLayout.draw(pager.getLeftMargin() + x, top, canvas, paint);
			}
		} catch (Exception e) {
			Log.error("getPagePreview: ", e);
		}

		return preview;
	}

	public void release() {
		if (currentContent != null) {
			currentContent.layoutAt(0, 0, false);
		}

		previewBitmap = null;

		reset();
	}

	public void resize(final int width, final int height) {
		// layout and printSettings must already be set, as initPage reads both; the bitmap height
		// matches advance's 50-pixel step.
		reset();

		viewWidth = width;
		viewHeight = height;
		previewBitmap = Bitmap.createBitmap(width, 50, Bitmap.Config.ARGB_8888);
		initPage();
		advance();
	}
}
