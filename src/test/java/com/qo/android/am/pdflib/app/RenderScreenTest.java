/*
 * Exercises the PDF viewer end to end under Robolectric: open writes the given bytes to test.pdf
 * in external storage and starts it through ProgramStart's launcher with a VIEW intent, and the
 * returned host stands in for the system. Loading advances only as the screen is drawn, so each
 * test calls draw or drawView before it reads the render view's state, and again after any action
 * that changes the page or zoom. Tests then act through menu item ids, key and touch events or
 * activity results, and check page numbers, device rectangles, rendered objects, pixel colours,
 * dialog text or intents the host handed outside.
 */
package com.qo.android.am.pdflib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.qo.android.am.pdflib.pdf.PdfBytes;
import com.qo.android.base.ResourceHelper;
import com.qo.android.am.pdflib.pdf.GfxFont;
import com.qo.android.am.pdflib.render.ImageObj;
import com.qo.android.am.pdflib.render.PathObj;
import com.qo.android.am.pdflib.render.XYRect;
import com.qo.android.am.pdflib.render.TextObj;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import start.ProgramStart;

/**
 * The PDF screen as the launcher starts it: a document opens, its pages are counted and the
 * first page is drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class RenderScreenTest
{
	/**
	 * Every call writes the same test.pdf and truncates it first, so a second open in one test
	 * replaces the earlier document's bytes.
	 */
	static ProgramStart.Host open(byte[] pdf) throws Exception
	{
		File file = new File(android.os.Environment.getExternalStorageDirectory(), "test.pdf");
		try (FileOutputStream out = new FileOutputStream(file))
		{
			out.write(pdf);
		}
		// through the launcher, which hands the file to the viewer
		return ProgramStart.launch(ProgramStart.viewIntent(file));
	}

	/** Draws the screen until the page is drawn (loading runs on threads started by drawing). */
	static Bitmap draw(ProgramStart.Host host) throws Exception
	{
		View decor = host.top().getWindow().getDecorView();
		// The bitmap takes the decor's current size, so the decor must already be laid out; a zero
		// width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		RenderView rv = view(host);
		// At most 100 rounds, and none once a dialog shows (such as the damaged-file error), so a
		// failed load ends the loop early instead of spinning.
		for (int i = 0; i < 100 && host.dialog() == null; ++i)
		{
			// Drawing comes before follow because the draw is what starts the loading; follow then
			// lets those threads and the posted tasks run until quiet.
			decor.draw(new Canvas(bitmap));
			host.follow(100);
			RenderState state = rv.getRenderState();
			// The page counts as ready once the document is loaded and the renderer holds an
			// object list for the view's current page.
			if (state.docLoaded && state.pdfRender.getObjs(rv.getPageNum()) != null)
				break;
		}
		// One more draw and follow after the loop, so the bitmap shows the frame after loading
		// finished, or the last state when the loop gave up.
		decor.draw(new Canvas(bitmap));
		host.follow(100);
		return bitmap;
	}

	/** Draws the screen until the page is drawn, then the render view alone into a bitmap of its size. */
	static Bitmap drawView(ProgramStart.Host host) throws Exception
	{
		RenderView rv = view(host);
		draw(host);
		// The bitmap has the render view's own size, so a page origin computed as device rect
		// minus scroll indexes its pixels directly.
		Bitmap page = Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888);
		rv.draw(new Canvas(page));
		return page;
	}

	@Test
	public void opensDocumentAndDrawsFirstPage() throws Exception
	{
		ProgramStart.Host host = open(PdfBytes.simpleDocument(3));
		RenderScreen screen = (RenderScreen) host.top();
		assertNotNull(screen);
		draw(host);
		// Three pages were written; the current number is 1-based, so the first page reads 1.
		assertEquals(3, screen.getPageCount());
		assertEquals(1, screen.getCurrentNumber());
		// the page's objects: the blue rectangle and the text
		RenderView rv = (RenderView) screen.findViewById(ResourceHelper.getViewId("cer_render_view"));
		Vector objs = rv.getRenderState().pdfRender.getObjs(1);
		assertNotNull(objs);
		String text = "";
		int blueRects = 0;
		for (Object o : objs)
		{
			// Text objects are joined in list order, so the expected phrase must appear within one
			// object's text or span neighbouring ones.
			if (o instanceof TextObj)
				text += o.toString();
			else if (o instanceof PathObj && (((PathObj) o).color & 0xffffff) == 0x0000ff)
				blueRects++;
		}
		assertTrue(text, text.contains("Page 1 hello"));
		// The colour test masks off the top byte and compares RGB only, so exactly one pure blue
		// path is required whatever its alpha.
		assertEquals(1, blueRects);
	}

	static RenderView view(ProgramStart.Host host)
	{
		return (RenderView) host.top().findViewById(ResourceHelper.getViewId("cer_render_view"));
	}

	@Test
	public void damagedFileShowsErrorAndCloses() throws Exception
	{
		ProgramStart.Host host = open(PdfBytes.latin1("this is not a PDF file at all"));
		draw(host);
		assertNotNull(host.dialog());
		// The expected message is read from the app's own string resource, so the check follows
		// any change in wording.
		assertTrue(host.text(), host.text().contains(host.top().getString(ResourceHelper.getStringId("cer_err_damaged_file"))));
		((android.app.AlertDialog) host.dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		host.follow(300);
		// Either the host has already popped the finished activity, leaving no top, or the
		// activity is still finishing.
		assertTrue(host.top() == null || host.top().isFinishing());
	}

	@Test
	public void fitWidthThenFitPage() throws Exception
	{
		ProgramStart.Host host = open(PdfBytes.simpleDocument(1));
		RenderView rv = view(host);
		draw(host);
		assertTrue(shadowOf(host.top()).clickMenuItem(7)); // fit width
		draw(host);
		XYRect page = rv.getRenderState().rc.getDevRect(1);
		// The tolerance is a tenth of the view width in integer pixels: a 480-pixel view allows
		// 48, so the page width must lie between 433 and 527.
		assertTrue(page.width + " vs " + rv.getWidth(), Math.abs(page.width - rv.getWidth()) < rv.getWidth() / 10);
		assertTrue(shadowOf(host.top()).clickMenuItem(6)); // fit page
		draw(host);
		page = rv.getRenderState().rc.getDevRect(1);
		// Fit page is recognised by zoom level 0 and a page no taller than the view.
		assertEquals(0, rv.getRenderState().zoomLevel);
		assertTrue(page.height + " vs " + rv.getHeight(), page.height <= rv.getHeight());
	}

	@Test
	public void tapShowsToolbarWhoseButtonsZoom() throws Exception
	{
		ProgramStart.Host host = open(PdfBytes.simpleDocument(1));
		RenderView rv = view(host);
		draw(host);
		int before = rv.getRenderState().rc.getDevRect(1).width;
		long t = android.os.SystemClock.uptimeMillis();
		// A down and an up at one point, 50 ms apart, form a tap on the render view.
		rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
		rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
		// Moves the main looper's clock 400 ms so tasks the tap posted with a delay run before the
		// toolbar's visibility is read.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
		ToolBar toolBar = (ToolBar) host.top().findViewById(ResourceHelper.getViewId("cer_toolbar"));
		assertEquals(View.VISIBLE, toolBar.getVisibility());
		toolBar.zoomControls.getChildAt(1).performClick(); // zoom in
		draw(host);
		assertTrue(rv.getRenderState().rc.getDevRect(1).width > before);
	}

	@Test
	public void dpadScrollsOnToTheNextPage() throws Exception
	{
		ProgramStart.Host host = open(PdfBytes.simpleDocument(3));
		RenderView rv = view(host);
		draw(host);
		// Up to 200 press-and-release pairs, stopping as soon as the page number leaves 1; the
		// assertion then needs exactly 2, so no step may skip a page.
		for (int i = 0; i < 200 && rv.getPageNum() == 1; ++i)
		{
			rv.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
			rv.onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
			host.follow(50);
		}
		assertEquals(2, rv.getPageNum());
		TextView pageNum = (TextView) host.top().findViewById(ResourceHelper.getViewId("cer_page_num"));
		// The page label reads current/total.
		assertEquals("2/3", pageNum.getText().toString());
	}

	@Test
	public void flingAtThePageEdgeTurnsThePage() throws Exception
	{
		ProgramStart.Host host = open(PdfBytes.simpleDocument(3));
		RenderView rv = view(host);
		draw(host);
		assertTrue(shadowOf(host.top()).clickMenuItem(6)); // fit page: the view is at the page's edges
		draw(host);
		// a fast upward swipe
		long t = android.os.SystemClock.uptimeMillis();
		// Four moves of 60 pixels, 10 ms apart, take y from 400 to 160: 240 pixels in 40 ms, about
		// 6 pixels per ms upward.
		rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 150, 400, 0));
		for (int i = 1; i <= 4; ++i)
			rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, 150, 400 - 60 * i, 0));
		rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, 150, 160, 0));
		// the fling's first step runs before the clock moves, the next ones as time passes
		for (int i = 0; i < 10 && !shadowOf(android.os.Looper.getMainLooper()).isIdle(); ++i)
			shadowOf(android.os.Looper.getMainLooper()).runOneTask();
		// Moving the system clock 20 ms makes the fling's timed steps due; follow then runs them
		// until the looper stays quiet.
		org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(20));
		host.follow(300);
		assertEquals(2, rv.getPageNum());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void standardFontsWithoutWidthsDrawLettersThatFillTheirAdvances() throws Exception
	{
		// a narrow letter in Courier-Bold's 600-unit advances and in Times-Roman's
		for (String font : new String[] { "/Courier-Bold", "/Times-Roman" })
		{
			// Each font gets its own document and its own launch, so the second round measures a
			// fresh host.
			ProgramStart.Host host = open(PdfBytes.document(1, "iiiiiiiiiiiiiiii", font));
			RenderView rv = view(host);
			Bitmap page = drawView(host);
			XYRect r = rv.getRenderState().rc.getDevRect(1);
			// The page's top-left corner in view pixels: its device rectangle shifted by the
			// current scroll.
			int left = r.x - rv.getRenderState().scroll.x, top = r.y - rv.getRenderState().scroll.y;
			// the columns with ink in the text's band (the page's top 85 pt, above the rectangle)
			boolean[] ink = new boolean[page.getWidth()];
			int first = -1, last = -1;
			// Columns stay 2 pixels inside the page's left and right edges and rows run from 2
			// pixels below its top to 85/792 of its height; a pixel whose red is under 128 counts
			// as ink.
			for (int x = Math.max(0, left + 2); x < Math.min(page.getWidth(), left + r.width - 2); ++x)
				for (int y = Math.max(0, top + 2); y < top + r.height * 85 / 792; ++y)
					if (Color.red(page.getPixel(x, y)) < 128)
					{
						ink[x] = true;
						first = first < 0 ? x : first;
						last = x;
					}
			// the line's second half holds only i's: drawn in the face of their advances, they leave no wide gaps
			int mid = (first + last) / 2, inked = 0;
			for (int x = mid; x <= last; ++x)
				inked += ink[x] ? 1 : 0;
			// More than two fifths of the columns from mid to last must hold ink: a span of 100
			// columns needs at least 41.
			assertTrue(font + ": " + inked + " of " + (last - mid), inked * 5 > (last - mid) * 2);
			// the line ("Page 1 " and the i's) ends where its standard widths end it, at 24 pt on a 612-pt page
			int units = font.startsWith("/Courier") ? 23 * 600 : 556 + 444 + 500 + 444 + 250 + 500 + 250 + 16 * 278;
			// Units are the standard advances of the 23 characters: Courier 23 × 600 = 13800,
			// Times 2944 for "Page 1 " plus 16 × 278 = 7392. At 24 pt, Courier spans 331.2 pt,
			// which is 331.2 pixels on a page drawn 612 pixels wide.
			float span = units * 24 / 1000f * r.width / 612;
			// The allowed error is 5 percent of the expected span, about 16.6 pixels for Courier
			// at that scale.
			assertEquals(font, span, last - first, span / 20); // give or take the side bearings and a pixel
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void outlinedTextInTheFillColourIsDrawn() throws Exception
	{
		// "Page 1 " filled, then W's outlined only (render mode 1), fill and stroke both black
		ProgramStart.Host host = open(PdfBytes.document(1, ") Tj 0 g 1 Tr (WWWWWWWW", "/Courier-Bold"));
		RenderView rv = view(host);
		Bitmap page = drawView(host);
		XYRect r = rv.getRenderState().rc.getDevRect(1);
		int left = r.x - rv.getRenderState().scroll.x, top = r.y - rv.getRenderState().scroll.y;
		// the W's stand between 72 + 7 and 72 + 15 advances of 14.4 pt, in the page's top 85 pt
		int inked = 0;
		// The scan runs from 72 + 115 = 187 pt to 72 + 201 = 273 pt (integer division of 1152 and
		// 2016 by 10), one advance inside each end of the W's, scaled to device pixels by
		// r.width/612.
		for (int x = left + (72 + 8 * 144 / 10) * r.width / 612; x < left + (72 + 14 * 144 / 10) * r.width / 612; ++x)
			for (int y = Math.max(0, top + 2); y < top + r.height * 85 / 792; ++y)
				if (Color.red(page.getPixel(x, y)) < 128)
				{
					inked++;
					break;
				}
		// Each column is counted once, at its first dark pixel, so this needs more than 10 inked
		// columns out of about 86.
		assertTrue("inked columns: " + inked, inked > 10);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pathUnderASoftMaskIsDrawn() throws Exception
	{
		ProgramStart.Host host = open(PdfBytes.softMaskDocument());
		RenderView rv = view(host);
		Bitmap page = drawView(host);
		XYRect r = rv.getRenderState().rc.getDevRect(1);
		int left = r.x - rv.getRenderState().scroll.x, top = r.y - rv.getRenderState().scroll.y;
		// the rectangle's middle, at 400,450 pt from the page's bottom left, away from the device origin
		int x = left + 400 * r.width / 612, y = top + (792 - 450) * r.height / 792;
		// PDF y runs up from the bottom, so 450 pt becomes 792 − 450 = 342 pt down from the top;
		// the pixel there must be opaque blue in ARGB.
		assertEquals(0xff0000ff, page.getPixel(x, y));
	}

	@Test
	public void webAddressInPageTextOpensThroughView() throws Exception
	{
		ProgramStart.Host host = open(PdfBytes.document(1, "see www.example.com now"));
		RenderView rv = view(host);
		draw(host);
		// the links are found after the page is drawn; the pad then moves onto one and opens it
		for (int i = 0; i < 50 && host.outside.isEmpty(); ++i)
		{
			// Each round first lets the host settle, so links found after drawing are in place
			// before the pad keys move onto one and press it.
			host.follow(100);
			rv.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
			rv.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
			rv.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
			host.follow(50);
		}
		assertEquals(1, host.outside.size());
		Intent view = host.outside.get(0);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.example.com", view.getData().toString());
	}

	@Test
	public void embeddedTrueTypeTextAndImagesRender() throws Exception
	{
		ProgramStart.Host host = open(PdfBytes.richDocument());
		RenderView rv = view(host);
		draw(host);
		rv.gotoPage(2, null, true, false);
		draw(host);
		boolean embedded = false, type3 = false;
		// Each match overwrites its flag, so the last embedded-font text object and the last Type
		// 3 text object on page 2 decide the result.
		for (Object o : rv.getRenderState().pdfRender.getObjs(2))
		{
			if (o instanceof TextObj && ((TextObj) o).fontObj.gfxFont.getFontSrc() == GfxFont.FONTSRC_EMBEDDED)
				embedded = o.toString().equals("AAA");
			if (o instanceof TextObj && ((TextObj) o).fontObj.gfxFont.getFontSrc() == GfxFont.FONTSRC_TYPE3)
				type3 = ((TextObj) o).fontObj.renderObjs['B'] instanceof PathObj;
		}
		assertTrue(embedded);
		assertTrue(type3);
		rv.gotoPage(3, null, true, false);
		draw(host);
		int images = 0;
		// Only images that carry encoded data are counted; page 3 must hold three of them.
		for (Object o : rv.getRenderState().pdfRender.getObjs(3))
			if (o instanceof ImageObj && ((ImageObj) o).encImgObj.encImg != null)
				images++;
		assertEquals(3, images);
	}

	@Test
	public void textInAFontWithoutGlyphTableOrUnicodeMapLoadsThePage() throws Exception
	{
		ProgramStart.Host host = open(PdfBytes.cidDocument("04a104a204a3"));
		RenderView rv = view(host);
		draw(host);
		// the page's text is split into blocks without an error
		assertTrue(host.text(), host.dialog() == null);
		assertNotNull(rv.getRenderState().pdfRender.getObjs(1));
		// No dialog and an object list show the page loaded; pageBlocked shows its text was also
		// split into blocks.
		assertTrue(rv.getRenderState().pageBlocked);
	}

	@Test
	public void contentUriIsCopiedToATempFileAndOpened() throws Exception
	{
		Uri uri = Uri.parse("content://mail.attachments/42/report.pdf");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri,
				new java.io.ByteArrayInputStream(PdfBytes.simpleDocument(2)));
		// Naming RenderScreen directly skips the launcher; the host starts it from the intent's
		// component.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RenderScreen.class);
		intent.setDataAndType(uri, "application/pdf");
		ProgramStart.Host host = ProgramStart.launch(intent);
		draw(host);
		RenderView rv = view(host);
		assertEquals(2, rv.getNumPages());
		// A content URI gives the viewer no file, so the document is read from a copy that must
		// sit in the app's cache directory.
		File copy = rv.getRenderState().tempFile;
		assertNotNull(copy);
		assertEquals(RuntimeEnvironment.getApplication().getCacheDir(), copy.getParentFile());
	}

	@Test
	public void goToPageFromTheMenu() throws Exception
	{
		ProgramStart.Host host = open(PdfBytes.simpleDocument(3));
		RenderView rv = view(host);
		draw(host);
		assertTrue(shadowOf(host.top()).clickMenuItem(8)); // go to page
		host.follow(200);
		android.app.Dialog dialog = host.dialog();
		assertNotNull(dialog);
		((android.widget.EditText) dialog.findViewById(ResourceHelper.getViewId("dlg_goto_field"))).setText("3");
		// button1 is the dialog's positive button, which confirms the typed page number.
		dialog.findViewById(android.R.id.button1).performClick();
		draw(host);
		assertEquals(3, rv.getPageNum());
		// The view's page and the screen's current number must agree on the page reached.
		assertEquals(3, ((RenderScreen) host.top()).getCurrentNumber());
	}

	@Test
	public void sendAfterOpeningAnotherDocumentSendsThatDocument() throws Exception
	{
		ProgramStart.Host host = open(PdfBytes.simpleDocument(1));
		draw(host);
		File other = new File(android.os.Environment.getExternalStorageDirectory(), "other.pdf");
		try (FileOutputStream out = new FileOutputStream(other))
		{
			out.write(PdfBytes.simpleDocument(2));
		}
		// the document picked in the explorer opens in the same screen
		shadowOf(host.top()).callOnActivityResult(10000, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
		// The picked file is delivered as an activity result with request code 10000 without
		// starting the explorer; drawing then loads the two-page document.
		draw(host);
		assertEquals(2, view(host).getNumPages());
		assertTrue(shadowOf(host.top()).clickMenuItem(3)); // send
		host.follow(200);
		// The last intent the host handed outside wraps the send intent in its EXTRA_INTENT extra.
		Intent send = host.outside.get(host.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
		// The stream must point at the second document, not at test.pdf, which opened first.
		assertEquals(Uri.fromFile(other), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void propertiesShowAuthorAndSubject() throws Exception
	{
		ProgramStart.Host host = open(PdfBytes.simpleDocument(1));
		draw(host);
		assertTrue(shadowOf(host.top()).clickMenuItem(16)); // properties
		host.follow(200);
		assertNotNull(host.dialog());
		String text = host.text();
		// The dialog must show the file name that open wrote, plus the author and subject carried
		// by the document.
		assertTrue(text, text.contains("test.pdf"));
		assertTrue(text, text.contains("Test author"));
		assertTrue(text, text.contains("Test subject"));
	}
}
