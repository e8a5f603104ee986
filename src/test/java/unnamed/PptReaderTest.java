package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Rules of the .ppt reader: visible slides and numbering, slide times, inherited text styles,
 * pictures, loading a slide in the background, other files; and of the .pptx reader the same.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PptReaderTest
{
    private static File file(String name) throws Exception
    {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    private static SlideShowDocument open(File f) throws Exception
    {
        SlideShowDocument document = new SlideShowDocument();
        FileInputStream in = new FileInputStream(f);
        document.open(in, null);
        in.close();
        return document;
    }

    @Test
    public void hiddenSlidesAreLeftOutAndNumberedBySlide() throws Exception
    {
        SlideShowDocument document = open(PptFixture.write(file("deck.ppt")));
        assertEquals(3, document.getSlideCount());
        assertEquals(2, document.getVisibleCount());
        assertEquals(3, document.getSlideNumber(1));
        assertEquals(-1, document.getSlideIndex(2));
        assertEquals(1, document.getSlideIndex(3));
        // stored time when the slide advances by itself, else 5 s
        assertEquals(3000, document.getPage(0).getType());
        assertEquals(5000, document.getPage(1).getType());
    }

    @Test
    public void textTakesUnsetStylesFromTheMaster() throws Exception
    {
        byte[] data = java.nio.file.Files.readAllBytes(PptFixture.write(file("deck.ppt")).toPath());
        PptDocument document = new PptDocument(ByteBuffer.wrap(data), null);
        document.parse(null);
        Presentation presentation = new Presentation(document);
        SlideSheet slide = presentation.getSlides()[0];
        ShapeOptionSet title = slide.getShapeOptions()[0];
        ShapeOptionSet body = slide.getShapeOptions()[1];
        title.getRuns()[0].setSheet(slide.getMasterSheet());
        body.getRuns()[0].setSheet(slide.getMasterSheet());
        assertEquals("Title 1", title.getText());
        assertEquals(44, title.getRuns()[0].getFontSize());
        assertEquals("Arial", title.getRuns()[0].getTypeface());
        assertEquals("Point one\nPoint two", body.getText());
        assertTrue(body.getRuns()[0].isBold() && body.getRuns()[0].isAutonumbered());
        assertEquals(0xFF, body.getRuns()[0].getColor());
        assertEquals(20, body.getRuns()[0].getFontSize());
        // the picture is found by its offset in the Pictures stream
        assertEquals(1, presentation.getPictures().length);
        assertEquals(presentation.getPictures()[0].getDataOffset(), presentation.getBlipOffset(1));
    }

    /** Attaches the slide, waits for its picture to load and draws it on white at 720 x 540. */
    private static Bitmap draw(final CachedDrawable page) throws InterruptedException
    {
        page.setListener(new SlideListener()
        {
            public void onLoadStart(int slide) {}
            public void onLoad(int slide) { page.scheduleRedraw(true); }
            public void onLoadAborted(int slide) {}
            public void onLoadFailed(int slide) {}
            public void onStop2(int slide) {}
            public void onSignal(int slide) {}
        });
        page.attach();
        for (int i = 0; i < 100 && !page.hasPicture(); i++)
            Thread.sleep(50);
        Bitmap bitmap = Bitmap.createBitmap(720, 540, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        page.drawCached(canvas);
        return bitmap;
    }

    @Test
    public void anAttachedSlideDrawsItsPictureAndLeftAlignedBullets() throws Exception
    {
        Bitmap bitmap = draw(open(PptFixture.write(file("deck.ppt"))).getPage(0));
        // the PNG picture of slide 1 fills its anchor at (20, 300), 50 points wide
        assertEquals(Color.RED, bitmap.getPixel(45, 325));
        // the body (box at x 100..500) stands left as the master says, its bullets drawn before the text at 120
        assertTrue(inked(bitmap, 100, 150, 118, 195) > 0);
        assertEquals(0, inked(bitmap, 260, 150, 420, 195));
    }

    @Test
    public void aPptxSlideCountsItsVisibleSlidesAndDrawsItsPicture() throws Exception
    {
        com.qo.android.filesystem.StorageHelper.initStorage(RuntimeEnvironment.getApplication(), "qp", false);
        PptxPresentation document = new PptxPresentation();
        document.open(PptReaderTest.class.getResourceAsStream("/point/deck.pptx"), null);
        assertEquals(3, document.getSlideCount());
        assertEquals(2, document.getVisibleCount());
        assertEquals(3000, document.getPage(0).getType());
        assertEquals(new android.graphics.RectF(0, 0, 720, 540), document.getPageBounds());
        Bitmap bitmap = draw(document.getPage(0));
        // the PNG picture at (20, 300), 50 points wide; the blue ellipse around (558, 324)
        assertEquals(Color.RED, bitmap.getPixel(45, 325));
        assertEquals(Color.BLUE, bitmap.getPixel(558, 324));
        // the master centres the title; the body's bullets stand left of its text, a gap between
        assertEquals(0, inked(bitmap, 40, 30, 200, 70) + inked(bitmap, 90, 150, 115, 190));
        assertTrue(inked(bitmap, 300, 30, 420, 70) > 0 && inked(bitmap, 75, 150, 90, 190) > 0);
    }

    /** Writes the show to the named file, reads it back and draws its first slide. */
    private static Bitmap drawn(org.apache.poi.hslf.usermodel.SlideShow ppt, String name) throws Exception
    {
        File f = file(name);
        FileOutputStream out = new FileOutputStream(f);
        ppt.write(out);
        out.close();
        return draw(open(f).getPage(0));
    }

    /** The shape's option record, where its geometry and fill properties stand. */
    private static org.apache.poi.ddf.EscherOptRecord opt(org.apache.poi.hslf.model.Shape shape)
    {
        return (org.apache.poi.ddf.EscherOptRecord) org.apache.poi.hslf.model.Shape
                .getEscherChild(shape.getSpContainer(), org.apache.poi.ddf.EscherOptRecord.RECORD_ID);
    }

    /** An array property of the given elements, each of size bytes, little-endian shorts. */
    private static org.apache.poi.ddf.EscherArrayProperty array(int id, int size, int... shorts)
    {
        org.apache.poi.ddf.EscherArrayProperty p = new org.apache.poi.ddf.EscherArrayProperty((short) id, false, null);
        int count = shorts.length * 2 / size;
        p.setNumberOfElementsInArray(count);
        p.setNumberOfElementsInMemory(count);
        p.setSizeOfElements(size);
        for (int i = 0; i < count; i++)
        {
            byte[] element = new byte[size];
            for (int j = 0; j < size / 2; j++)
                org.apache.poi.util.LittleEndian.putShort(element, 2 * j, (short) shorts[i * size / 2 + j]);
            p.setElement(i, element);
        }
        return p;
    }

    @Test
    public void aFreeformTakesAVertexFromItsFormula() throws Exception
    {
        org.apache.poi.hslf.usermodel.SlideShow ppt = new org.apache.poi.hslf.usermodel.SlideShow();
        org.apache.poi.hslf.model.AutoShape shape = new org.apache.poi.hslf.model.AutoShape(0);
        shape.setAnchor(new java.awt.Rectangle(100, 100, 200, 200));
        org.apache.poi.ddf.EscherOptRecord opt = opt(shape);
        // a triangle (0, 0), (21600, 0), (formula 0, 21600) in 2-byte coordinates; formula 0 is 21600 + 0 - 0
        opt.addEscherProperty(array(325, 4, 0, 0, 21600, 0, 0x8000, 21600));
        opt.addEscherProperty(array(326, 2, 0x4000, 0x0002, 0x6001, 0x8000));
        opt.addEscherProperty(array(342, 8, 0, 21600, 0, 0));
        opt.sortProperties();
        ppt.createSlide().addShape(shape);
        Bitmap bitmap = drawn(ppt, "freeform.ppt");
        // the right-angled corner is at the top right, so the bottom right is filled, the bottom left not
        assertTrue(inked(bitmap, 260, 240, 290, 290) > 0);
        assertEquals(0, inked(bitmap, 110, 240, 140, 290));
    }

    @Test
    public void aPictureFillStretchesOverItsShapeWhereverItStands() throws Exception
    {
        Bitmap picture = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        picture.setPixel(0, 0, Color.RED);
        picture.setPixel(1, 0, Color.BLUE);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        org.apache.poi.hslf.usermodel.SlideShow ppt = new org.apache.poi.hslf.usermodel.SlideShow();
        int index = ppt.addPicture(png.toByteArray(), org.apache.poi.hslf.model.Picture.PNG);
        org.apache.poi.hslf.model.Slide slide = ppt.createSlide();
        // a rectangle at (300, 100) and a square freeform at (300, 300), each 100 wide, filled with the picture
        for (int shapeType : new int[] {org.apache.poi.hslf.model.ShapeTypes.Rectangle, 0})
        {
            org.apache.poi.hslf.model.AutoShape shape = new org.apache.poi.hslf.model.AutoShape(shapeType);
            shape.setAnchor(new java.awt.Rectangle(300, shapeType == 0 ? 300 : 100, 100, 100));
            org.apache.poi.ddf.EscherOptRecord opt = opt(shape);
            if (shapeType == 0)
            {
                opt.addEscherProperty(array(325, 4, 0, 0, 21600, 0, 21600, 21600, 0, 21600));
                opt.addEscherProperty(array(326, 2, 0x4000, 0x0003, 0x6001, 0x8000));
                opt.sortProperties();
            }
            slide.addShape(shape);
            shape.getFill().setFillType(org.apache.poi.hslf.model.Fill.FILL_PICTURE);
            shape.getFill().setPictureData(index);
        }
        Bitmap bitmap = drawn(ppt, "fill.ppt");
        // the left half of each shape shows the picture's red pixel, the right half its blue one
        for (int y : new int[] {150, 350})
        {
            assertEquals(Color.RED, bitmap.getPixel(310, y));
            assertEquals(Color.BLUE, bitmap.getPixel(390, y));
        }
    }

    @Test
    public void aGradientFillRunsAcrossItsShapeWhereverItStands() throws Exception
    {
        org.apache.poi.hslf.usermodel.SlideShow ppt = new org.apache.poi.hslf.usermodel.SlideShow();
        org.apache.poi.hslf.model.AutoShape shape = new org.apache.poi.hslf.model.AutoShape(org.apache.poi.hslf.model.ShapeTypes.Rectangle);
        shape.setAnchor(new java.awt.Rectangle(300, 100, 100, 100));
        ppt.createSlide().addShape(shape);
        // a gradient from red to blue, at 90 degrees (16.16)
        shape.getFill().setFillType(org.apache.poi.hslf.model.Fill.FILL_SHADE_SCALE);
        shape.getFill().setForegroundColor(java.awt.Color.RED);
        shape.getFill().setBackgroundColor(java.awt.Color.BLUE);
        org.apache.poi.hslf.model.Shape.setEscherProperty(opt(shape), (short) 395, 90 << 16);
        Bitmap bitmap = drawn(ppt, "gradient.ppt");
        // blue stands at the left edge, red at the right
        assertTrue(Color.blue(bitmap.getPixel(305, 150)) > 200 && Color.red(bitmap.getPixel(395, 150)) > 200);
    }

    @Test
    public void aParagraphIsFollowedByItsSpaceAfterAndNotByItsBulletOffset() throws Exception
    {
        // two lines at (100, 100), their bullets a quarter inch in, with a line of space after each
        org.apache.poi.hslf.usermodel.SlideShow ppt = new org.apache.poi.hslf.usermodel.SlideShow();
        org.apache.poi.hslf.model.TextBox box = new org.apache.poi.hslf.model.TextBox();
        box.setText("One\rTwo");
        box.getTextRun().getRichTextRuns()[0].setBulletOffset(144);
        box.getTextRun().getRichTextRuns()[0].setSpaceAfter(100);
        box.setAnchor(new java.awt.Rectangle(100, 100, 400, 200));
        ppt.createSlide().addShape(box);
        Bitmap bitmap = drawn(ppt, "spacing.ppt");
        // the first line at 104..118, a blank line, the second at 151..165
        assertTrue(inked(bitmap, 100, 104, 500, 118) > 0 && inked(bitmap, 100, 151, 500, 165) > 0);
        assertEquals(0, inked(bitmap, 100, 122, 500, 147));
    }

    private static int inked(Bitmap bitmap, int left, int top, int right, int bottom)
    {
        int count = 0;
        for (int x = left; x < right; x++)
            for (int y = top; y < bottom; y++)
                count += bitmap.getPixel(x, y) != Color.WHITE ? 1 : 0;
        return count;
    }

    @Test(expected = UnsupportedFormatException.class)
    public void otherFilesAreNotSupported() throws Exception
    {
        File text = file("notes.ppt");
        FileOutputStream out = new FileOutputStream(text);
        out.write("not a presentation".getBytes("US-ASCII"));
        out.close();
        open(text);
    }
}
