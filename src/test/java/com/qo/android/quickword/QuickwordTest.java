package com.qo.android.quickword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.time.Duration;
import java.util.stream.IntStream;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ZoomControls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.qo.android.base.ResourceHelper;

import unnamed.SearchController;

import start.ProgramStart;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickwordTest
{
    private static File file(String name)
    {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    private static ProgramStart.Host open(File file)
    {
        ProgramStart.Host host = ProgramStart.launch(ProgramStart.viewIntent(file)).follow(3000);
        assertEquals(Quickword.class, host.top().getClass());
        return host;
    }

    private static String paragraph(ProgramStart.Host host, int index)
    {
        PageControl page = ((Quickword) host.top()).getPageControl();
        return page.getDrawArray().loadElement(index).getSubdocument().toString().trim();
    }

    private static void menu(ProgramStart.Host host, String item)
    {
        shadowOf(host.top()).clickMenuItem(ResourceHelper.getMenuItemId(item));
        host.follow(1000);
    }

    /** Lets the program's clock run, for taps and delayed posts. */
    private static void idle(ProgramStart.Host host, long ms)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        host.follow(500);
    }

    /** The pixels that the page draws in the rows from y to y + height, over its whole width. */
    private static int[] drawnRows(PageControl page, int y, int height)
    {
        Bitmap drawn = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(drawn));
        int[] pixels = new int[page.getWidth() * height];
        drawn.getPixels(pixels, 0, page.getWidth(), 0, y, page.getWidth(), height);
        return pixels;
    }

    private static void click(ProgramStart.Host host, String view)
    {
        host.dialog().findViewById(ResourceHelper.getViewId(view)).performClick();
        host.follow(1000);
    }

    /** Opens Find, types the word and presses its first button; gives the document's search. */
    private static SearchController find(ProgramStart.Host host, String word)
    {
        menu(host, "menu_quickword_find");
        ((TextView) host.dialog().findViewById(ResourceHelper.getViewId("dlg_search_edit_field"))).setText(word);
        click(host, "dlg_search_ok_button");
        return ((Quickword) host.top()).scheduleFinish();
    }

    /** A .doc with a bold title, bold and italic runs, a link field and a page break. */
    private static File doc() throws Exception
    {
        File doc = file("old.doc");
        new DocFixture().add("Title", 0x0835, 1).add("\r").add("Bold", 0x0835, 1).add(" and ")
                .add("italic", 0x0836, 1).add("\r\u0013 HYPERLINK \"http://example.com/\" \u0014site\u0015\r")
                .add("\fSecond page\r").write(doc);
        return doc;
    }

    @Test
    public void opensTextFileOneParagraphPerLine() throws Exception
    {
        File txt = file("notes.txt");
        Files.write(txt.toPath(), "First line\nSecond line\n".getBytes(StandardCharsets.UTF_8));
        ProgramStart.Host host = open(txt);
        assertEquals("First line", paragraph(host, 0));
        assertEquals("Second line", paragraph(host, 1));
    }

    @Test
    public void firstDrawLogsNoException() throws Exception
    {
        File txt = file("short.txt");
        Files.write(txt.toPath(), "One line\n".getBytes(StandardCharsets.UTF_8));
        ProgramStart.Host host = open(txt);
        host.frame();
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertTrue(item.msg, !item.msg.contains("Exception"));
    }

    @Test
    public void textIsDrawnDownToTheFootOfTheScreen() throws Exception
    {
        File txt = file("long.txt");
        Files.write(txt.toPath(), "Line\n".repeat(80).getBytes(StandardCharsets.UTF_8));
        ProgramStart.Host host = open(txt);
        host.frame();
        host.follow(1000);
        PageControl page = ((Quickword) host.top()).getPageControl();
        assertTrue(IntStream.of(drawnRows(page, page.getHeight() - 40, 40)).anyMatch(pixel -> (pixel & 0xFF) < 100));
    }

    @Test
    public void opensLatin1TextThroughTheCharsetProbes() throws Exception
    {
        File txt = file("latin.txt");
        Files.write(txt.toPath(), "Un caf\u00e9 tr\u00e8s cher\n\u00c0 bient\u00f4t\n".getBytes(StandardCharsets.ISO_8859_1));
        ProgramStart.Host host = open(txt);
        assertEquals("Un caf\u00e9 tr\u00e8s cher", paragraph(host, 0));
        assertEquals("\u00c0 bient\u00f4t", paragraph(host, 1));
    }

    @Test
    public void opensWordDocumentWithFieldResultsOnly() throws Exception
    {
        ProgramStart.Host host = open(doc());
        assertEquals("Title", paragraph(host, 0));
        assertEquals("Bold and italic", paragraph(host, 1));
        assertEquals("site", paragraph(host, 2));
    }

    @Test
    public void opensDocx() throws Exception
    {
        File docx = file("report.docx");
        new DocxFixture().body("<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>Bold start</w:t></w:r><w:r>"
                + "<w:t xml:space=\"preserve\"> plain</w:t></w:r></w:p><w:p><w:r><w:t>Next</w:t></w:r></w:p>").write(docx);
        ProgramStart.Host host = open(docx);
        assertEquals("Bold start plain", paragraph(host, 0));
        assertEquals("Next", paragraph(host, 1));
    }

    @Test
    public void loadingSpinnerGoesOnceTheDocumentIsDrawn() throws Exception
    {
        ProgramStart.Host host = open(doc());
        // a relayout as LayoutController runs one: its spinner shows, and goes at the next draw after it
        unnamed.AbstractPageRenderer.setInvalidating(true);
        ((Quickword) host.top()).postRefresh();
        host.follow(500);
        assertTrue(host.dialog() instanceof unnamed.TransparentProgressDialog);
        unnamed.AbstractPageRenderer.setInvalidating(false);
        host.frame();
        host.follow(500);
        assertEquals(null, host.dialog());
    }

    @Test
    public void changeViewLaysOutPages() throws Exception
    {
        ProgramStart.Host host = open(doc());
        menu(host, "menu_quickword_change_view");
        PageControl page = ((Quickword) host.top()).getPageControl();
        assertTrue(page.isPageLayoutMode());
        assertEquals(2, ((unnamed.PageLayoutView) PageControl.getPageRenderer(page)).getIndexedPageCount());
        // A drag, once the pages are drawn (a drag during a redraw is ignored), moves them, and nothing is logged.
        for (int k = 0; k < 50 && page.getScrollPosition().getBlockIdx() == 0 && page.getScrollPosition().getBlockOffset() >= 0; k++)
        {
            host.follow(100);
            if (unnamed.AbstractPageRenderer.isInvalidating())
                continue;
            long t = SystemClock.uptimeMillis();
            host.top().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
            for (int i = 1; i <= 5; i++)
                host.top().dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, 400 - 40 * i, 0));
            host.top().dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 200, 0));
        }
        host.follow(1000);
        assertTrue(page.getScrollPosition().getBlockIdx() > 0 || page.getScrollPosition().getBlockOffset() < 0);
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertTrue(item.msg, item.throwable == null);
    }

    @Test
    public void nightModeSwitchesPageColourAndBack() throws Exception
    {
        ProgramStart.Host host = open(doc());
        PageControl page = ((Quickword) host.top()).getPageControl();
        menu(host, "menu_nightmode");
        assertEquals(0xFF000000, ((ColorDrawable) page.getBackground()).getColor());
        // A document opened while night mode is on takes the night background too.
        host.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.follow(1000);
        host = open(doc());
        page = ((Quickword) host.top()).getPageControl();
        assertEquals(0xFF000000, ((ColorDrawable) page.getBackground()).getColor());
        // The page under the first paragraph, and its text, take the night colours.
        int[] title = drawnRows(page, 15, 30);
        assertEquals(0xFF000000, title[5 * page.getWidth() + page.getWidth() - 10]);
        assertTrue(IntStream.of(title).anyMatch(pixel -> pixel == 0xFFE0E0E0));
        menu(host, "menu_nightmode");
        assertEquals(0xFFFFFFFF, ((ColorDrawable) page.getBackground()).getColor());
        assertEquals(0xFFFFFFFF, drawnRows(page, 20, 1)[page.getWidth() - 10]);
    }

    @Test
    public void nightModeReachesEachDocumentOpenedAfterAnotherIsLeft() throws Exception
    {
        // The views left open before would take the change in an order of their own, so several
        // documents are opened and left in turn.
        for (int i = 0; i < 5; i++)
        {
            ProgramStart.Host host = open(doc());
            PageControl page = ((Quickword) host.top()).getPageControl();
            shadowOf(host.top()).clickMenuItem(ResourceHelper.getMenuItemId("menu_nightmode"));
            assertEquals(0xFF000000, ((ColorDrawable) page.getBackground()).getColor());
            shadowOf(host.top()).clickMenuItem(ResourceHelper.getMenuItemId("menu_nightmode"));
            assertEquals(0xFFFFFFFF, ((ColorDrawable) page.getBackground()).getColor());
            host.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            host.follow(1000);
        }
    }

    @Test
    public void propertiesShowNameAndSize() throws Exception
    {
        ProgramStart.Host host = open(doc());
        menu(host, "menu_properties");
        assertTrue(host.text(), host.text().contains("Name: old.doc"));
        assertTrue(host.text(), host.text().contains("Size: "));
    }

    @Test
    public void findHighlightsMatchesNextPreviousAndNone() throws Exception
    {
        ProgramStart.Host host = open(doc());
        SearchController search = find(host, "i");
        assertEquals(0, search.getPosition());
        click(host, "dlg_search_next");
        click(host, "dlg_search_next");
        assertEquals(1, search.getPosition());
        assertEquals(1, search.getMatchIndex());
        click(host, "dlg_search_prev");
        assertEquals(0, search.getMatchIndex());
        click(host, "dlg_search_next");
        click(host, "dlg_search_next");
        assertEquals(2, search.getPosition());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        click(host, "dlg_search_next");
        assertEquals("No occurrence found", ShadowToast.getTextOfLatestToast());
        // Another word in the same bar is a new search, not the next match of the old one.
        ((TextView) host.dialog().findViewById(ResourceHelper.getViewId("dlg_search_edit_field"))).setText("page");
        click(host, "dlg_search_next");
        assertEquals(4, search.getPosition());
    }

    @Test
    public void findNextInATableGoesOnToTheNextCellsFirstParagraph() throws Exception
    {
        File doc = file("cells.doc");
        new DocFixture().cell("x", "needle", "y").cell("needle").rowEnd(0, 4320, 8640).add("After\r").write(doc);
        ProgramStart.Host host = open(doc);
        SearchController search = find(host, "needle");
        assertEquals(0, search.getElementIndex());
        // the next hit is the second cell's first paragraph
        click(host, "dlg_search_next");
        assertEquals(1, search.getElementIndex());
        assertEquals(0, search.getCellIndex());
    }

    @Test
    public void findScrollsTheHitOnScreen() throws Exception
    {
        File txt = file("long.txt");
        Files.write(txt.toPath(), ("line\n".repeat(80) + "needle\n").getBytes(StandardCharsets.UTF_8));
        ProgramStart.Host host = open(txt);
        find(host, "needle");
        PageControl page = ((Quickword) host.top()).getPageControl();
        assertEquals(80, page.locatePoint(page.getHeight() / 4).getIndex());
        // In page view the page that holds the hit shows, with the hit drawn on it and nothing
        // logged: hits on the first page, at the top and in the middle of the second, and back.
        File doc = file("pages.doc");
        new DocFixture().add("needle\rline\r\fneedle\rline\rneedle\r").write(doc);
        host = open(doc);
        menu(host, "menu_quickword_change_view");
        menu(host, "menu_quickword_find");
        Dialog bar = host.dialog();
        ((TextView) bar.findViewById(ResourceHelper.getViewId("dlg_search_edit_field"))).setText("needle");
        page = ((Quickword) host.top()).getPageControl();
        String[] buttons = { "dlg_search_ok_button", "dlg_search_next", "dlg_search_next", "dlg_search_prev", "dlg_search_prev" };
        for (int i = 0; i < buttons.length; i++)
        {
            bar.findViewById(ResourceHelper.getViewId(buttons[i])).performClick();
            host.follow(1000);
            int[] pixels = drawnRows(page, 0, page.getHeight()); // the page shown is known once drawn
            assertEquals(i % 4 == 0 ? 0 : 1, page.getCurrentPageIndex());
            assertTrue(buttons[i], IntStream.of(pixels).anyMatch(pixel -> pixel == 0xFFFFF176));
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertTrue(item.msg, !item.msg.contains("Exception") && item.throwable == null);
    }

    @Test
    public void tapOnLinkOpensItsAddress() throws Exception
    {
        ProgramStart.Host host = open(doc());
        Quickword word = (Quickword) host.top();
        int y = 0;
        while (y < 1000 && word.getPageControl().locatePoint(y).getIndex() != 2)
            y++;
        long t = SystemClock.uptimeMillis();
        word.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y + 2, 0));
        word.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y + 2, 0));
        idle(host, 400);
        idle(host, 2100);
        assertEquals("http://example.com/", host.outside.get(0).getDataString());
    }

    @Test
    public void goToPageInPageView() throws Exception
    {
        ProgramStart.Host host = open(doc());
        menu(host, "menu_quickword_change_view");
        menu(host, "menu_goto");
        ((TextView) host.dialog().findViewById(ResourceHelper.getViewId("dlg_goto_field"))).setText("2");
        host.dialog().findViewById(android.R.id.button1).performClick();
        host.follow(1000);
        PageControl page = ((Quickword) host.top()).getPageControl();
        assertEquals(1, page.getCurrentPageIndex());
        assertEquals("Second page", paragraph(host, page.getScrollPosition().getBlockIdx()));
    }

    @Test
    public void zoomButtonsStepAndFitToWidthFillsTheView() throws Exception
    {
        ProgramStart.Host host = open(doc());
        menu(host, "menu_quickword_change_view");
        PageControl page = ((Quickword) host.top()).getPageControl();
        assertEquals(0.35f, page.getZoom(), 0.001f);
        menu(host, "menu_quickword_zoom");
        ZoomControls zoom = host.top().findViewById(ResourceHelper.getViewId("qword_zoom_control"));
        assertTrue(zoom.isShown());
        zoom.getChildAt(1).performClick();
        idle(host, 300);
        assertEquals(0.5f, page.getZoom(), 0.001f);
        // The smallest level is as far out as a step goes.
        for (int i = 0; i < 2; i++) {
            zoom.getChildAt(0).performClick();
            idle(host, 300);
        }
        assertEquals(0.35f, page.getZoom(), 0.001f);
        menu(host, "menu_fit_to_width");
        float fit = page.getZoom();
        assertTrue(String.valueOf(fit), fit > 0.35f && fit < 0.5f);
        host.frame(); // the page is drawn at the fitting zoom, which stays
        assertEquals(fit, page.getZoom(), 0.001f);
        // The menu put the zoom buttons away; a step in from the fitted zoom goes to the next level.
        assertEquals(View.INVISIBLE, zoom.getVisibility());
        zoom.getChildAt(1).performClick();
        idle(host, 300);
        assertEquals(0.5f, page.getZoom(), 0.001f);
    }

    @Test
    public void doubleTapInPageViewFitsTheWidth() throws Exception
    {
        ProgramStart.Host host = open(doc());
        menu(host, "menu_quickword_change_view");
        long t = SystemClock.uptimeMillis();
        for (long at = t; at <= t + 100; at += 100)
        {
            host.top().dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 200, 0));
            host.top().dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        }
        idle(host, 400);
        host.frame();
        float zoom = ((Quickword) host.top()).getPageControl().getZoom();
        assertTrue(String.valueOf(zoom), zoom > 0.35f && zoom < 0.5f);
    }
}
