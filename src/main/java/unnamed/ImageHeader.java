/*
 * Reads an image header from a stream after skipping a given number of bytes. The fields are read
 * in this order: a type, two corner points, an original width and height stored as a rectangle at
 * the origin, a flags integer, then one byte each for a second flag value and alpha. The public
 * fields are filled in place by read.
 */
package unnamed;

import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

public class ImageHeader {

    public int type;
    public Rect bounds;

    public Rect originalSize;
    public int flagsA;
    public int flagsB;
    /**
     * This default holds until read overwrites it. read takes it from a single byte, so it is 0 to
     * 255, or -1 if the stream has ended.
     */
    public int alpha = 0xFE;

    public void read(InputStream inStream, int size) throws IOException {
        inStream.skip(size);
        type = ByteUtils.readInt(inStream);
        int x1 = ByteUtils.readInt(inStream);
        int y1 = ByteUtils.readInt(inStream);
        int x2 = ByteUtils.readInt(inStream);
        int y2 = ByteUtils.readInt(inStream);
        // right and bottom receive the far corner. Reading 10, 20, 110,
        // 70 gives Rect(10, 20, 110, 70).
        bounds = new Rect(x1, y1, x2, y2);
        int w = ByteUtils.readInt(inStream);
        int h = ByteUtils.readInt(inStream);
        originalSize = new Rect(0, 0, w, h);
        flagsA = ByteUtils.readInt(inStream);
        flagsB = inStream.read();
        alpha = inStream.read();
    }
}
