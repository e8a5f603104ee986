/*
 * Robolectric tests of the presentation viewer on sample decks: .ppt and .pps files written by
 * PptFixture, and copies of a bundled .pptx under other names, some with one XML part rewritten
 * inside the zip. Each test opens the viewer from a view intent, then checks the film strip, or
 * pixels of a slide drawn into a 720 x 540 bitmap. Other tests cover the slideshow's timing,
 * buttons and keys, tapped links sent out as view intents, zoom, go-to and the properties dialog.
 * Time moves on through host.follow or by idling the main looper for a set duration.
 */
package com.qo.android.quickpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.qo.android.base.ResourceHelper;

import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import start.ProgramStart;
import unnamed.PptFixture;

/**
 * Native graphics mode makes Canvas drawing produce real pixels, which the colour checks on drawn
 * slides need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickpointTest
{
    /**
     * Puts the named deck on the card. Names ending in .ppt or .pps are written by PptFixture; any
     * other name gets a copy of the bundled deck.pptx whatever its extension, so the .pptx, .pptm
     * and .ppsx tests share one content.
     */
    private static File cached(String name) throws Exception
    {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        if (name.endsWith(".ppt") || name.endsWith(".pps"))
            return PptFixture.write(file);
        // three slides like the .ppt fixture (the second hidden), and docProps author and subject
        Files.copy(QuickpointTest.class.getResourceAsStream("/point/deck.pptx"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    private static ProgramStart.Host open(String name) throws Exception
    {
        // Following 3000 gives the slides time to load before the viewer class is checked.
        ProgramStart.Host host = ProgramStart.launch(ProgramStart.viewIntent(cached(name))).follow(3000);
        assertEquals(Quickpoint.class, host.top().getClass());
        return host;
    }

    private static void menu(ProgramStart.Host host, String item)
    {
        // A bare RoboMenuItem with only the id reaches the handler without building the menu, so
        // the item's visibility is not checked here.
        host.top().onOptionsItemSelected(new RoboMenuItem(ResourceHelper.getMenuItemId(item)));
        host.follow(500);
    }

    private static void assertStripOfTwoDrawnSlides(ProgramStart.Host host)
    {
        FilmLayout film = (FilmLayout) host.top().findViewById(ResourceHelper.getViewId("film_layout"));
        // the hidden second slide is left out of the strip
        assertEquals(2, film.getChildCount());
        assertTrue("first slide drawn", SlideView.getAdapter((SlideView) film.getChildAt(0)).hasPicture());
    }

    @Test
    public void opensPptIntoTheFilmStrip() throws Exception
    {
        assertStripOfTwoDrawnSlides(open("deck.ppt"));
    }

    @Test
    public void opensPptxIntoTheFilmStrip() throws Exception
    {
        assertStripOfTwoDrawnSlides(open("deck.pptx"));
    }

    @Test
    public void opensAPresentationWhoseTypeIsWrittenInMixedCase() throws Exception
    {
        // the macro-enabled type as registered, with a capital E
        Intent intent = ProgramStart.viewIntent(cached("deck.pptm"));
        // setDataAndType keeps the file URI and puts in the mixed-case type, so the dispatch has
        // to match the type regardless of case.
        intent.setDataAndType(intent.getData(), "application/vnd.ms-powerpoint.presentation.macroEnabled.12");
        ProgramStart.Host host = ProgramStart.launch(intent).follow(3000);
        assertEquals(Quickpoint.class, host.top().getClass());
        assertStripOfTwoDrawnSlides(host);
    }

    /** The .pptx fixture with the first match of regex in one of its parts replaced. */
    private static ProgramStart.Host openEdited(String part, String regex, String replacement) throws Exception
    {
        // Streams every entry of the bundled deck into edited.pptx, reading each whole. In each
        // entry whose name ends with part, the first regex match is replaced; all other entries
        // are copied unchanged.
        File file = new File(Environment.getExternalStorageDirectory(), "edited.pptx");
        ZipInputStream in = new ZipInputStream(QuickpointTest.class.getResourceAsStream("/point/deck.pptx"));
        ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(file.toPath()));
        for (ZipEntry entry; (entry = in.getNextEntry()) != null; )
        {
            byte[] data = in.readAllBytes();
            if (entry.getName().endsWith(part))
                data = new String(data, "UTF-8").replaceFirst(regex, replacement).getBytes("UTF-8");
            out.putNextEntry(new ZipEntry(entry.getName()));
            out.write(data);
        }
        // Closing the output writes the zip's central directory, without which the file could not
        // be read as a zip.
        out.close();
        return ProgramStart.launch(ProgramStart.viewIntent(file)).follow(3000);
    }

    /** The theme's second fill style made a gradient whose first stop is at the given pos. */
    private static ProgramStart.Host openWithGradient(String pos) throws Exception
    {
        // The group keeps the list's first solidFill, and the second one is replaced by a two-stop
        // linear gradient; the lazy .*? keeps each match inside a single fill element. With pos
        // "0" the stops run 0 to 100000, while "x" is no number.
        return openEdited("theme1.xml", "(<a:fillStyleLst><a:solidFill>.*?</a:solidFill>)<a:solidFill>.*?</a:solidFill>",
            "$1<a:gradFill><a:gsLst><a:gs pos=\"" + pos + "\"><a:schemeClr val=\"phClr\"/></a:gs><a:gs pos=\"100000\"><a:schemeClr val=\"accent1\"/></a:gs></a:gsLst><a:lin ang=\"5400000\"/></a:gradFill>");
    }

    @Test
    public void aThemeWithGradientsOpensAndASlideThatFailsToLoadShowsTheErrorDialog() throws Exception
    {
        ProgramStart.Host host = openWithGradient("0");
        // With a valid stop the deck loads with no dialog and the strip is unchanged.
        assertNull(host.dialog());
        assertStripOfTwoDrawnSlides(host);
        // a stop at no number fails the slides' load
        host = openWithGradient("x");
        assertEquals(Quickpoint.class, host.top().getClass());
        assertNotNull(host.dialog());
    }

    /** The strip's slide at index, drawn at 720 x 540. */
    private static Bitmap drawn(ProgramStart.Host host, int index)
    {
        FilmLayout film = (FilmLayout) host.top().findViewById(ResourceHelper.getViewId("film_layout"));
        // 720 x 540 is the slide in points at one pixel per point, so the point positions in the
        // comments below are pixel positions too.
        Bitmap bitmap = Bitmap.createBitmap(720, 540, Bitmap.Config.ARGB_8888);
        SlideView.getAdapter((SlideView) film.getChildAt(index)).drawCached(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void aPptxShapeFillsEachPathInItsShadeAndOutlinesOnlyItsStrokedPaths() throws Exception
    {
        // Swapping the preset turns the first slide's ellipse into a cube with the same fill and
        // frame.
        Bitmap bitmap = drawn(openEdited("slide1.xml", "prst=\"ellipse\"", "prst=\"cube\""), 0);
        // the blue cube at (504, 288), 108 x 72 points: its front face blue, its right face darker
        assertEquals(Color.BLUE, bitmap.getPixel(540, 330));
        // The cube spans x 504 to 612: x 540 lies in the front face, while x 605, near the right
        // edge, lies in the side face, where the blue channel drops from 0xFF to 0xCC.
        assertEquals(0xFF0000CC, bitmap.getPixel(605, 330));
        // a black-lined brace pair there: its fill's top edge between the braces has no line
        bitmap = drawn(openEdited("slide1.xml", "prst=\"ellipse\"><a:avLst/></a:prstGeom>(<a:solidFill>.*?</a:solidFill>)",
            "prst=\"bracePair\"><a:avLst/></a:prstGeom>$1<a:ln><a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill></a:ln>"), 0);
        // x 558 is the middle of 504 to 612, and y 288 is the shape's top, so this pixel must show
        // the fill's blue rather than the black line.
        assertEquals(Color.BLUE, bitmap.getPixel(558, 288));
    }

    @Test
    public void aPptSunFillsEachOfItsRays() throws Exception
    {
        // Index 1 in the strip is slide 3, since the hidden slide 2 is left out.
        Bitmap bitmap = drawn(open("deck.ppt"), 1);
        // slide 3's sun at (210, 290), 120 points wide, in its scheme's fill colour: its upper-left ray's fill,
        // near the tip and the base
        assertEquals(0xFFBBE0E3, bitmap.getPixel(240, 322));
        assertEquals(0xFFBBE0E3, bitmap.getPixel(232, 313));
        assertEquals(0xFFBBE0E3, bitmap.getPixel(242, 316));
    }

    @Test
    public void slideshowRunsOnSlideTimesToItsEndAndBackStopsIt() throws Exception
    {
        ProgramStart.Host host = open("deck.ppt");
        menu(host, "menu_start_slideshow");
        SlideshowView show = (SlideshowView) host.top().findViewById(ResourceHelper.getViewId("slideshow_view"));
        // slide 1 advances after its 3 s, past the hidden slide 2
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Index 1 of the show is slide 3, the hidden slide being skipped, and the counter reads
        // "3/3".
        assertEquals(1, show.getSlideIndex());
        assertTrue(host.text(), host.text().contains("3/3"));
        // slide 3 has no time of its own: after 5 s the show ends, leaving only stop
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // the black end screen draws its message
        Field end = SlideshowView.class.getDeclaredField("messageLayout");
        end.setAccessible(true);
        assertEquals(host.top().getString(ResourceHelper.getStringId("slideshow_ended")), ((Layout) end.get(show)).getText().toString());
        assertEquals(View.VISIBLE, host.top().findViewById(ResourceHelper.getViewId("stop_slideshow")).getVisibility());
        // Previous from the end skips the hidden slide again and lands on the first slide, index
        // 0.
        host.top().findViewById(ResourceHelper.getViewId("previous_slide")).performClick();
        assertEquals(0, show.getSlideIndex());
        // Back during the show returns to the film strip layout.
        host.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.follow(500);
        assertNotNull(host.top().findViewById(ResourceHelper.getViewId("film_layout")));
    }

    @Test
    public void ppsAndPpsxStartTheSlideshowByThemselvesAndAdvanceOnTheirTimes() throws Exception
    {
        for (String name : new String[] { "deck.pps", "deck.ppsx" })
        {
            ProgramStart.Host host = open(name);
            SlideshowView show = (SlideshowView) host.top().findViewById(ResourceHelper.getViewId("slideshow_view"));
            assertNotNull(name, show);
            // slide 1 advances after its 3 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(name, 1, show.getSlideIndex());
            host.top().finish();
        }
    }

    @Test
    public void aStripSlideThatLoadsDuringTheShowLeavesTheShownSlidesTime() throws Exception
    {
        ProgramStart.Host host = open("deck.ppt");
        menu(host, "menu_start_slideshow");
        SlideshowView show = (SlideshowView) host.top().findViewById(ResourceHelper.getViewId("slideshow_view"));
        // the film strip's hidden slide 2 (5 s) finishes loading while the show stands on slide 1 (3 s)
        ((Quickpoint) host.top()).onLoad(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, show.getSlideIndex());
    }

    @Test
    public void slideshowButtonsShowTheirWords() throws Exception
    {
        ProgramStart.Host host = open("deck.ppt");
        menu(host, "menu_start_slideshow");
        host.top().findViewById(ResourceHelper.getViewId("pause_slideshow")).performClick();
        // Pause swaps its label for Resume, so the five labels read in this order once paused.
        assertTrue(host.text(), host.text().contains("First\nPrevious\nResume\nNext\nLast"));
    }

    private static void key(ProgramStart.Host host, int code)
    {
        // A down followed by an up makes one full key press, as a real key sends.
        host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void dPadChangesSlideAndSpacePausesAndResumesWithItsMessage() throws Exception
    {
        // a device driven by keys, out of touch mode
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        ProgramStart.Host host = open("deck.ppt");
        menu(host, "menu_start_slideshow");
        SlideshowView show = (SlideshowView) host.top().findViewById(ResourceHelper.getViewId("slideshow_view"));
        // the messages show once the controls have faded, 3 s after a tap
        show.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        host.follow(3500);
        key(host, KeyEvent.KEYCODE_SPACE);
        assertEquals(host.top().getString(ResourceHelper.getStringId("slideshow_paused")), ShadowToast.getTextOfLatestToast());
        key(host, KeyEvent.KEYCODE_SPACE);
        assertEquals(host.top().getString(ResourceHelper.getStringId("slideshow_resumed")), ShadowToast.getTextOfLatestToast());
        key(host, KeyEvent.KEYCODE_DPAD_DOWN);
        // Down moves one slide forward and Up one back, so the index goes 0 to 1 and back to 0.
        assertEquals(1, show.getSlideIndex());
        key(host, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, show.getSlideIndex());
    }

    @Test
    public void tappedWebMailAndPhoneLinksOpenOutsideThroughView() throws Exception
    {
        ProgramStart.Host host = open("deck.ppt");
        FilmLayout film = (FilmLayout) host.top().findViewById(ResourceHelper.getViewId("film_layout"));
        SlideView slide = (SlideView) film.getChildAt(0);
        // slide 1's links stand one a line, left in their box, 22 points apart from y 410
        float scale = (slide.getWidth() - slide.getPaddingLeft() - slide.getPaddingRight()) / 720f;
        String[] links = { "http://www.example.com", "mailto:a@example.com", "tel:555-123-4567" };
        for (int i = 0; i < links.length; i++)
        {
            // x is 150 points in, and y for link i is 411 + 22i points, one point below that
            // line's top, so 411, 433 and 455 for the three links.
            float x = slide.getPaddingLeft() + 150 * scale, y = slide.getPaddingTop() + (411 + 22 * i) * scale;
            slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            slide.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
            // Idling two seconds lets any delayed tap handling run before the sent intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            host.follow(500);
            // outside keeps sent intents in order, so index i holds the i-th tapped link.
            assertEquals(Intent.ACTION_VIEW, host.outside.get(i).getAction());
            assertEquals(links[i], host.outside.get(i).getDataString());
        }
    }

    @Test
    public void zoomButtonsAndDoubleTapResizeTheSlides() throws Exception
    {
        ProgramStart.Host host = open("deck.ppt");
        ViewGroup buttons = (ViewGroup) host.top().findViewById(ResourceHelper.getViewId("zoom_controls"));
        View slide = ((ViewGroup) host.top().findViewById(ResourceHelper.getViewId("film_layout"))).getChildAt(0);
        // The first slide's width at the starting zoom, used to compare each zoom step against.
        int width = slide.getWidth();
        // the zoom-out button comes first, zoom-in second
        buttons.getChildAt(1).performClick();
        host.follow(500);
        assertTrue(slide.getWidth() > width);
        // Zoom-out after zoom-in must bring the width back exactly to its start.
        buttons.getChildAt(0).performClick();
        host.follow(500);
        assertEquals(width, slide.getWidth());
        // a double tap on the strip zooms in one level too
        for (int i = 0; i < 2; i++)
        {
            // Two taps at (100, 100), the second starting 100 ms after the first, form a double
            // tap.
            host.top().dispatchTouchEvent(MotionEvent.obtain(100 * i, 100 * i, MotionEvent.ACTION_DOWN, 100, 100, 0));
            host.top().dispatchTouchEvent(MotionEvent.obtain(100 * i, 100 * i + 10, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        host.follow(500);
        assertTrue(slide.getWidth() > width);
    }

    @Test
    public void goToAHiddenSlideScrollsTheStripToTheSlideAfterIt() throws Exception
    {
        ProgramStart.Host host = open("deck.ppt");
        menu(host, "menu_goto");
        Dialog dialog = host.dialog();
        ((EditText) dialog.findViewById(ResourceHelper.getViewId("dlg_goto_field"))).setText("2");
        // button1 is the dialog's positive button; slide 2, entered above, is the hidden one.
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        BiScrollView scroll = (BiScrollView) host.top().findViewById(ResourceHelper.getViewId("scroll_view"));
        // the smooth scroll has run its course; a frame takes its last step
        scroll.computeScroll();
        // A positive scroll shows the strip moved down, toward the slide after the hidden one.
        assertTrue(scroll.getScrollY() > 0);
    }

    @Test
    public void propertiesShowNameFolderAuthorAndSubject() throws Exception
    {
        // as the file manager opens it, with its path
        File file = cached("deck.pptx");
        // The document extra carries the file's path, as the file manager sends it, alongside the
        // view intent's URI.
        ProgramStart.Host host = ProgramStart.launch(ProgramStart.viewIntent(file).putExtra("document", file.getPath())).follow(3000);
        menu(host, "menu_properties");
        String text = host.text();
        assertTrue(text, text.contains("Name: deck.pptx") && text.contains("Author: Tester") && text.contains("Subject: Testing"));
        // The folder is shown by its card label rather than as a path.
        assertTrue(text, text.contains("Location: Memory card"));
    }
}
