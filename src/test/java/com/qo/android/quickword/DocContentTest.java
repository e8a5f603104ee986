/*
 * Writes a Word file with DocFixture into the app's cache, opens it through ProgramStart, and
 * checks the layout elements that the Quickword activity builds from it. Each test calls open
 * first, because open stores the launched host that later menu clicks and follow calls use. The
 * text helpers flatten a loaded element into a string, so that rows, cells and paragraphs can be
 * compared as plain text. Other checks read spans from a paragraph's subdocument and drive them
 * directly: a bullet's drawing, a run's paint colour and a picture's stream.
 */
package com.qo.android.quickword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import com.qo.android.base.ResourceHelper;

import unnamed.AbstractLayoutElement;
import unnamed.WordBulletSpan;
import unnamed.ColoredRangeSpan;
import unnamed.CompositeLayoutElement;
import unnamed.PictureSpan;
import unnamed.SpannableText;
import unnamed.TextLayout;

import start.ProgramStart;

/** What a .doc's tables, lists, headers and pictures become once the viewer opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocContentTest
{
    /**
     * Set by open; tests that switch views or wait again read it, so it is null until open has
     * run.
     */
    private ProgramStart.Host host;

    private PageControl open(DocFixture fixture) throws Exception
    {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "content.doc");
        fixture.write(file);
        host = ProgramStart.launch(ProgramStart.viewIntent(file)).follow(3000);
        // Fails with the class actually on top, before the cast below could throw instead.
        assertEquals(Quickword.class, host.top().getClass());
        return ((Quickword) host.top()).getPageControl();
    }

    /** A paragraph's text, or the texts of a row's cells and their paragraphs, each in brackets. */
    private static String text(AbstractLayoutElement element)
    {
        // Elements without a subdocument are treated as composites, so any other kind fails on the
        // cast.
        if (element.getSubdocument() != null)
            return element.getSubdocument().toString().trim();
        StringBuilder sb = new StringBuilder();
        for (Object part : ((CompositeLayoutElement) element).getContent())
            sb.append('[').append(text((AbstractLayoutElement) part)).append(']');
        return sb.toString();
    }

    private static String text(PageControl page, int index)
    {
        return text(page.getDrawArray().loadElement(index));
    }

    @Test
    public void tableRowHoldsItsCellsParagraphs() throws Exception
    {
        // Three edges make two cells, each 4320 twips wide; the first cell gets two paragraphs.
        PageControl page = open(new DocFixture().cell("A", "1").cell("B").rowEnd(0, 4320, 8640).add("After\r"));
        // Index 0 is the whole row, so the paragraph after the table sits at index 1.
        assertEquals("[[A][1]][[B]]", text(page, 0));
        assertEquals("After", text(page, 1));
        // Zoomed out in page view, the row stays as tall as the first cell's two paragraphs.
        shadowOf(host.top()).clickMenuItem(ResourceHelper.getMenuItemId("menu_quickword_change_view"));
        host.follow(1000);
        // The row is loaded again after the view switch rather than reused from before it.
        AbstractLayoutElement row = page.getDrawArray().loadElement(0);
        java.util.List<AbstractLayoutElement> cell = ((CompositeLayoutElement) ((CompositeLayoutElement) row).getContent().get(0)).getContent();
        // The row's height must cover both stacked paragraphs of cell 0, not just the taller of
        // them.
        assertTrue(row.getHeight() >= cell.get(0).getHeight() + cell.get(1).getHeight());
    }

    @Test
    public void bulletedListDrawsItsBullet() throws Exception
    {
        PageControl page = open(new DocFixture().bullet("\u2022", "Item").add("After\r"));
        // Range 0 to 4 covers the four characters of "Item".
        WordBulletSpan[] bullets = page.getDrawArray().loadElement(0).getSubdocument().getSpans(0, 4, WordBulletSpan.class);
        StringBuilder drawn = new StringBuilder();
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))
        {
            @Override
            public void drawText(String text, float x, float y, Paint paint)
            {
                drawn.append(text);
            }
        };
        // Only drawText is recorded, so the assertion sees just the text that the span draws for
        // its bullet, with baseline 20 inside a 0 to 30 line.
        bullets[0].drawLeadingMargin(canvas, new Paint(), 0, 1, 0, 20, 30, "Item", 0, 4, true, (TextLayout) null);
        assertEquals("\u2022", drawn.toString());
        // The plain paragraph after the list must carry no bullet span.
        assertEquals(0, page.getDrawArray().loadElement(1).getSubdocument().getSpans(0, 5, WordBulletSpan.class).length);
    }

    @Test
    public void runTakesItsTwentyFourBitColour() throws Exception
    {
        // sprmCCv: a COLORREF, 0x00BBGGRR
        PageControl page = open(new DocFixture().add("Blue", 0x6870, 0xB5742E).add("\r"));
        SpannableText text = page.getDrawArray().loadElement(0).getSubdocument();
        TextPaint paint = new TextPaint();
        text.getSpans(0, 4, ColoredRangeSpan.class)[0].applySpan(paint, 0, 4);
        // COLORREF 0xB5742E splits into blue B5, green 74 and red 2E, which the paint holds as
        // opaque ARGB 0xFF2E74B5.
        assertEquals(0xFF2E74B5, paint.getColor());
    }

    @Test
    public void headerShowsInPageView() throws Exception
    {
        PageControl page = open(new DocFixture().add("Body\r").header("Head"));
        shadowOf(host.top()).clickMenuItem(ResourceHelper.getMenuItemId("menu_quickword_change_view"));
        host.follow(1000);
        // In page view getElementAt(0) yields the header while loadElement(0) still yields the
        // body, and the body's one paragraph is the only key.
        assertEquals("[Head]", text(page.getDrawArray().getElementAt(0)));
        assertEquals("Body", text(page, 0));
        assertEquals(1, page.getDrawArray().getKeyCount());
    }

    @Test
    public void pictureShowsItsImage() throws Exception
    {
        // A 6 by 4 solid red image makes both the width and a sampled pixel show that the shown
        // bytes are the fixture's PNG.
        Bitmap image = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        PageControl page = open(new DocFixture().add("See ").picture(png.toByteArray()).add(" here\r"));
        SpannableText text = page.getDrawArray().loadElement(0).getSubdocument();
        PictureSpan picture = text.getSpans(0, text.length(), PictureSpan.class)[0];
        Bitmap shown = BitmapFactory.decodeStream(picture.getIPicture().openStream());
        assertEquals(6, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(1, 1));
    }
}
