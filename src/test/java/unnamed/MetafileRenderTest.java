/*
 * Each test writes metafile records in little-endian order, either after the shared WMF prefix or
 * as a whole EMF, then plays them and checks pixels inside and outside the drawn shape.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A WMF and an EMF picture, made here as bytes, played by PictureLoader onto a bitmap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MetafileRenderTest {

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** A placeable WMF, bounds 0,0-100,100, whose largest record has the given size, with a red brush selected. */
    private static ByteBuffer redBrushWmf(int size, int largestRecord) {
        ByteBuffer w = le(size);
        // A 22-byte placeable header with bounds 0,0 to 100,100 and 96 units per inch.
        w.putInt(0x9AC6CDD7).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putShort((short) 100).putShort((short) 100).putShort((short) 96).putInt(0).putShort((short) 0);
        // WMF sizes count 16-bit words: 9 words is this header's own 18 bytes. The caller passes
        // its largest record, 7 or 42 words, for what it appends.
        w.putShort((short) 1).putShort((short) 9).putShort((short) 0x300).putInt(0).putShort((short) 1)
                .putInt(largestRecord).putShort((short) 0);
        // 7 words covers these 14 bytes. The colour is a COLORREF, so 0x0000FF sets only the red
        // byte.
        w.putInt(7).putShort((short) 0x2FC).putShort((short) 0).putInt(0x0000FF).putShort((short) 0);
        w.putInt(4).putShort((short) 0x12D).putShort((short) 0);
        return w;
    }

    private static Bitmap play(ByteBuffer b) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Only the bytes up to the buffer's position are loaded, so the unused tail of the
        // oversized buffer is not read.
        new Canvas(bitmap).drawPicture(PictureLoader.load(new ByteArrayInputStream(b.array(), 0, b.position())));
        return bitmap;
    }

    @Test
    public void wmfAndEmfShapesFillWithTheSelectedBrush() throws Exception {
        // placeable WMF: bounds 0,0-100,100; a red brush selected; rectangle 20,20-60,60
        ByteBuffer w = redBrushWmf(200, 7);
        // WMF stores these coordinates last first: bottom 60, right 60, top 20, left 20.
        w.putInt(7).putShort((short) 0x41B).putShort((short) 60).putShort((short) 60).putShort((short) 20)
                .putShort((short) 20);
        w.putInt(3).putShort((short) 0);
        Bitmap wmf = play(w);
        assertEquals(Color.RED, wmf.getPixel(40, 40));
        assertNotEquals(Color.RED, wmf.getPixel(80, 80));

        // EMF: header with bounds 0,0-100,100 and two handles; a green brush; triangle polygon
        ByteBuffer e = le(300);
        // An 88-byte header. Its record count of 5 matches the records written here, and its 2
        // handles are slot 0 and the brush made in slot 1.
        e.putInt(1).putInt(88).putInt(0).putInt(0).putInt(100).putInt(100).put(new byte[16])
                .putInt(0x464D4520).putInt(0x10000).putInt(0).putInt(5).putShort((short) 2).putShort((short) 0)
                .put(new byte[28]);
        e.putInt(39).putInt(24).putInt(1).putInt(0).putInt(0x00FF00).putInt(0);
        e.putInt(37).putInt(12).putInt(1);
        // The polygon runs (10,10), (90,10), (10,90). The point 30,30 lies inside it, and 80,80
        // lies beyond the edge where x plus y is 100.
        e.putInt(3).putInt(52).put(new byte[16]).putInt(3).putInt(10).putInt(10).putInt(90).putInt(10)
                .putInt(10).putInt(90);
        e.putInt(14).putInt(20).putInt(0).putInt(16).putInt(20);
        Bitmap emf = play(e);
        assertEquals(Color.GREEN, emf.getPixel(30, 30));
        assertNotEquals(Color.GREEN, emf.getPixel(80, 80));
    }

    @Test
    public void wmfPieAndPalettedBitmapDrawAsRecorded() throws Exception {
        // placeable WMF: bounds 0,0-100,100; a red brush; pie 20,20-80,80 from 0 to 90 degrees
        ByteBuffer w = redBrushWmf(300, 42);
        // The pie's values are also stored last first: radial points (50,20) and (80,50), then the
        // box 20,20 to 80,80. Sweeping from due right to due up fills the upper right quarter, so
        // 58,42 is red and 42,58 is not.
        w.putInt(11).putShort((short) 0x81A).putShort((short) 20).putShort((short) 50).putShort((short) 50)
                .putShort((short) 80).putShort((short) 80).putShort((short) 80).putShort((short) 20).putShort((short) 20);
        // StretchDIB to 0,80-20,100: a 2 x 2, 1-bit DIB whose colour table is green, red; every pixel is 1
        w.putInt(42).putShort((short) 0xF43).putInt(0xCC0020).putShort((short) 0).putShort((short) 2)
                .putShort((short) 2).putShort((short) 0).putShort((short) 0).putShort((short) 20)
                .putShort((short) 20).putShort((short) 80).putShort((short) 0);
        // The colour-table entries are stored blue, green, red, so entry 1 is red. 0xC0 sets the
        // top two bits, so both pixels of a four-byte row use entry 1, hence red at 10,90.
        w.putInt(40).putInt(2).putInt(2).putShort((short) 1).putShort((short) 1).put(new byte[24])
                .putInt(0x00FF00).putInt(0xFF0000).putInt(0xC0).putInt(0xC0);
        w.putInt(3).putShort((short) 0);
        Bitmap wmf = play(w);
        assertEquals(Color.RED, wmf.getPixel(58, 42));
        assertNotEquals(Color.RED, wmf.getPixel(42, 58));
        assertEquals(Color.RED, wmf.getPixel(10, 90));
    }
}
