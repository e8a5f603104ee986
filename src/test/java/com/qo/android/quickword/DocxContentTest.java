package com.qo.android.quickword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AbstractLayoutElement;
import unnamed.WordBulletSpan;
import unnamed.DocumentBlock;
import unnamed.CompositeLayoutElement;
import unnamed.HighlightedParagraph;
import unnamed.HyperlinkSpan;
import unnamed.ItemTableRow;
import unnamed.ListProperties;
import unnamed.PageLayoutView;
import unnamed.PictureSpan;
import unnamed.ScaledTextSpan;
import unnamed.SpannableText;
import unnamed.TypefaceStyleSpan;

import start.ProgramStart;

/** The .docx reader's content: a styled heading, a table, a list, a header and footer, a picture, a link, two pages and a line break. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocxContentTest
{
    private static final String P = "<w:p><w:r><w:t>%s</w:t></w:r></w:p>";

    private static ProgramStart.Host open() throws Exception
    {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap red = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFFF0000);
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "content.docx");
        new DocxFixture()
                .part("rId2", "styles", "styles.xml", "styles", "<w:docDefaults><w:rPrDefault><w:rPr><w:sz w:val=\"22\"/>"
                        + "</w:rPr></w:rPrDefault></w:docDefaults><w:style w:type=\"paragraph\" w:default=\"1\" w:styleId=\"Normal\"/>"
                        + "<w:style w:type=\"paragraph\" w:styleId=\"Heading1\"><w:pPr><w:jc w:val=\"center\"/></w:pPr><w:rPr><w:b/><w:sz w:val=\"40\"/></w:rPr></w:style>"
                        + "<w:style w:type=\"paragraph\" w:styleId=\"ListBullet\"><w:pPr><w:numPr><w:numId w:val=\"1\"/></w:numPr></w:pPr></w:style>")
                .part("rId3", "numbering", "numbering.xml", "numbering", "<w:abstractNum w:abstractNumId=\"0\"><w:lvl w:ilvl=\"0\">"
                        + "<w:numFmt w:val=\"bullet\"/><w:lvlText w:val=\"\u2022\"/><w:pPr><w:tabs><w:tab w:val=\"num\" w:pos=\"720\"/></w:tabs><w:ind w:left=\"720\" w:hanging=\"360\"/></w:pPr></w:lvl></w:abstractNum>"
                        + "<w:num w:numId=\"1\"><w:abstractNumId w:val=\"0\"/></w:num>")
                .part("rId4", "header", "header1.xml", "hdr", String.format(P, "Running head"))
                .part("rId7", "footer", "footer1.xml", "ftr", String.format(P, "Running foot"))
                .part("rId5", "image", "media/image1.png", png.toByteArray())
                .link("rId6", "hyperlink", "http://example.com/", " TargetMode=\"External\"")
                .body("<w:p><w:pPr><w:pStyle w:val=\"Heading1\"/></w:pPr><w:r><w:t>Heading</w:t></w:r></w:p><w:tbl><w:tr><w:tc>"
                        + String.format(P, "A1") + "</w:tc><w:tc>" + String.format(P, "B1") + "</w:tc></w:tr></w:tbl>"
                        + "<w:p><w:pPr><w:numPr><w:ilvl w:val=\"0\"/><w:numId w:val=\"1\"/></w:numPr></w:pPr><w:r><w:t>Item</w:t></w:r></w:p>"
                        + "<w:p><w:r><w:drawing><wp:inline><a:graphic><a:graphicData><pic:pic><pic:blipFill><a:blip r:embed=\"rId5\"/>"
                        + "</pic:blipFill><pic:spPr><a:xfrm><a:ext cx=\"914400\" cy=\"914400\"/></a:xfrm></pic:spPr></pic:pic>"
                        + "</a:graphicData></a:graphic></wp:inline></w:drawing></w:r></w:p>"
                        + "<w:p><w:hyperlink r:id=\"rId6\"><w:r><w:t>site</w:t></w:r></w:hyperlink></w:p>"
                        + "<w:p><w:r><w:t>First</w:t><w:br w:type=\"page\"/><w:t>Second page</w:t></w:r></w:p>"
                        + "<w:p><w:r><w:t>One</w:t><w:br/><w:t>Two</w:t></w:r><w:r><w:tab/><w:t>Three</w:t></w:r></w:p>"
                        + "<w:p><w:pPr><w:pStyle w:val=\"ListBullet\"/></w:pPr><w:r><w:t>Styled item</w:t></w:r></w:p>"
                        + "<w:sectPr><w:headerReference w:type=\"default\" r:id=\"rId4\"/>"
                        + "<w:footerReference w:type=\"default\" r:id=\"rId7\"/></w:sectPr>")
                .write(file);
        ProgramStart.Host host = ProgramStart.launch(ProgramStart.viewIntent(file)).follow(3000);
        assertEquals(Quickword.class, host.top().getClass());
        return host;
    }

    private static AbstractLayoutElement element(ProgramStart.Host host, int index)
    {
        return ((Quickword) host.top()).getPageControl().getDrawArray().loadElement(index);
    }

    private static <T> T span(ProgramStart.Host host, int index, Class<T> kind)
    {
        SpannableText text = element(host, index).getSubdocument();
        T[] spans = text.getSpans(0, text.length(), kind);
        assertEquals(kind.getName(), 1, spans.length);
        return spans[0];
    }

    private static PageLayoutView pageView(ProgramStart.Host host)
    {
        PageControl page = ((Quickword) host.top()).getPageControl();
        page.togglePageLayoutMode();
        host.follow(1000);
        return (PageLayoutView) PageControl.getPageRenderer(page);
    }

    private static String text(Object element)
    {
        return ((AbstractLayoutElement) element).getSubdocument().toString().trim();
    }

    @Test
    public void headingTakesItsStyleAndTableShowsItsCells() throws Exception
    {
        ProgramStart.Host host = open();
        assertEquals("Heading", text(element(host, 0)));
        assertEquals(1, span(host, 0, TypefaceStyleSpan.class).getStyle());
        assertTrue(span(host, 0, ScaledTextSpan.class).getActualSize() > span(host, 2, ScaledTextSpan.class).getActualSize());
        assertEquals(2, ((HighlightedParagraph) element(host, 0)).getLayoutForZoom(1000, 1f).getParagraphDirection()); // centred, from the style's w:jc
        ItemTableRow row = (ItemTableRow) element(host, 1);
        assertEquals("A1", text(((CompositeLayoutElement) row.getContent().get(0)).getContent().get(0)));
        assertEquals("B1", text(((CompositeLayoutElement) row.getContent().get(1)).getContent().get(0)));
    }

    @Test
    public void listItemGetsItsBulletAndIndent() throws Exception
    {
        ProgramStart.Host host = open();
        assertEquals("Item", text(element(host, 2)));
        // Lines after the first keep the level's indent (w:ind in numbering.xml).
        assertTrue(span(host, 2, WordBulletSpan.class).getLeadingMargin(false) > 0);
    }

    @Test
    public void listLevelKeepsTheTabStopsOfItsParagraphProperties() throws Exception
    {
        DocumentBlock model = ((Quickword) open().top()).getDocumentModel();
        assertEquals(1, ListProperties.resolveLevelProperties(1, 0, model)[1].getTabs().size());
    }

    @Test
    public void paragraphTakesItsStylesNumbering() throws Exception
    {
        ProgramStart.Host host = open();
        assertEquals("Styled item", text(element(host, 8)));
        span(host, 8, WordBulletSpan.class); // one bullet, from the style's w:numPr
    }

    @Test
    public void headerAndFooterShowInPageView() throws Exception
    {
        ProgramStart.Host host = open();
        PageLayoutView view = pageView(host);
        assertEquals("Running head", text(((CompositeLayoutElement) view.getPageModel().getElementAt(0)).getContent().get(0)));
        assertEquals("Running foot", text(((CompositeLayoutElement) view.getPageModel().getElement(0)).getContent().get(0)));
    }

    @Test
    public void pictureShowsItsMediaPartAtItsExtent() throws Exception
    {
        ProgramStart.Host host = open();
        PictureSpan picture = span(host, 3, PictureSpan.class);
        assertEquals(0xFFFF0000, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(1, 1));
        assertEquals(87, picture.getWidth()); // one inch
    }

    @Test
    public void pictureWiderThanThePageIsLoadedNoWiderThanThePage() throws Exception
    {
        ProgramStart.Host host = open();
        Bitmap loaded = ((BitmapDrawable) span(host, 3, PictureSpan.class).getDrawable()).getBitmap();
        assertTrue(loaded.getWidth() <= ((Quickword) host.top()).getPageControl().getWidth());
    }

    @Test
    public void linkOpensItsExternalAddress() throws Exception
    {
        ProgramStart.Host host = open();
        span(host, 4, HyperlinkSpan.class).onClick(((Quickword) host.top()).getPageControl());
        host.follow(500);
        assertEquals("http://example.com/", host.outside.get(0).getDataString());
    }

    @Test
    public void pageBreakMakesTwoPages() throws Exception
    {
        ProgramStart.Host host = open();
        assertEquals("First", text(element(host, 5)));
        assertEquals("Second page", text(element(host, 6)));
        assertEquals(2, pageView(host).getIndexedPageCount());
    }

    @Test
    public void lineBreakStartsANewLineAndTabIndents() throws Exception
    {
        HighlightedParagraph paragraph = (HighlightedParagraph) element(open(), 7);
        assertEquals("One\nTwo          Three", text(paragraph));
        assertEquals(1, paragraph.getLayoutForZoom(1000, 1f).getLineForOffset(4));
    }
}
