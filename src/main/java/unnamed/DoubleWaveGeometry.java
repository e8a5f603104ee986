/*
 * Draws a shape whose top and bottom edges are waves, in a 21600-unit square that a matrix then
 * scales and moves into the bounds. Adjust value 0 sets how far both wave baselines sit from the
 * top and bottom, and adjust value 1 sets the horizontal shift, where the default of 10800 means
 * no shift. buildPath derives the control points, picks one set or the other by the sign of the
 * shift, adds two handles, and fills paths[0] and textRect.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class DoubleWaveGeometry extends AbstractAngleShape {
    @Override
    protected int getDefaultAdjust(int i) {

        // Only indexes 0 and 1 have defaults; any other index throws, with the index as the
        // message.
        switch (i) {
            case 0:
                return 1404;
            case 1:
                return 10800;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(i));
        }
    }

    @Override
    protected void buildPath() {

        PointF point = new PointF();
        float[] floats = new float[12];
        Matrix matrix = new Matrix();

        float x = bounds.width() / 21600.0f;
        float y = bounds.height() / 21600.0f;
        float left = bounds.left;
        float top = bounds.top;

        // The scale is applied before the translation, so a point maps to point * (bounds size /
        // 21600) + bounds origin.
        matrix.preScale(x, y);
        matrix.postTranslate(left, top);

        float adjv1 = adjustValues[0];
        float adjv2 = adjustValues[1];

        // With the default 1404 this gives ya = 6396, yb = -3588 and yc = 20196, so the wave
        // control points rise above the 0 top line and fall below the baseline.
        float ya = 41.0f * adjv1 / 9.0f;
        float yb = 0.0f - 23.0f * adjv1 / 9.0f;
        float yc = 21600.0f - adjv1;
        float yd = 21600.0f - ya;
        float ye = 21600.0f - yb;
        // A zero shift, as with the default 10800, counts as non-positive and takes the same
        // branch as a negative one.
        float shift = 0.0f + adjv2 - 10800.0f;
        float span = 21600.0f - adjv2;
        float x1 = 1.0f * span / 3.0f;
        float x2 = 2.0f * span / 3.0f;
        float x3 = 4.0f * span / 3.0f;
        float x4 = 5.0f * span / 3.0f;
        float x5 = 2.0f * span / 1.0f;
        float x6 = 21600.0f - x1;
        float x7 = 21600.0f - x2;
        float x8 = 21600.0f - span;
        float x9 = 21600.0f - x3;
        float x10 = 21600.0f - x4;
        float x11 = 21600.0f - x5;
        float x12 = 1.0f * adjv2 / 3.0f;
        float x13 = 2.0f * adjv2 / 3.0f;
        float x14 = 4.0f * adjv2 / 3.0f;
        float x15 = 5.0f * adjv2 / 3.0f;
        float x16 = 2.0f * adjv2 / 1.0f;
        float x17 = 21600.0f - x12;
        float x18 = 21600.0f - x13;
        float x19 = 21600.0f - x14;
        float x20 = 21600.0f - x15;
        float x21 = 21600.0f - x16;

        // pick the wave control points according to the direction of the horizontal shift
        if (!(shift > 0.0f)) {
            // Tracing the results: with adjust 12000 the shift is positive, span is 9600, the top
            // edge runs from 19200 to 0 and the bottom edge from 2400 to 21600; with adjust 9600
            // the top runs from 21600 to 2400 and the bottom from 0 to 19200.
            x11 = 0.0f;
        }
        if (!(shift > 0.0f)) {
            x10 = x12;
        }
        if (!(shift > 0.0f)) {
            x9 = x13;
        }
        if (shift > 0.0f) {
            adjv2 = x8;
        }
        if (!(shift > 0.0f)) {
            x7 = x14;
        }
        if (!(shift > 0.0f)) {
            x6 = x15;
        }
        if (shift > 0.0f) {
            x16 = 21600.0f;
        }
        if (shift > 0.0f) {
            x21 = 0.0f;
        }
        if (!(shift > 0.0f)) {
            x1 = x20;
        }
        if (!(shift > 0.0f)) {
            x2 = x19;
        }
        if (!(shift > 0.0f)) {
            x3 = x18;
        }
        if (!(shift > 0.0f)) {
            x4 = x17;
        }
        if (!(shift > 0.0f)) {
            x5 = 21600.0f;
        }

        float width = 0.0f + x16 - x11;
        float height = 0.0f + yc - adjv1;
        // With the defaults the text box spans x 0 to 21600 and y 2808 to 18792, which is twice
        // the first adjust value in from the top and bottom.
        float textLeft = Math.max(x11, x21);
        float textRight = Math.min(x16, x5);
        float textTop = 2.0f * adjv1 / 1.0f;
        float textBottom = 21600.0f - textTop;

        // Two handles, matching getAdjustCount.
        addHandle(x16, x5);
        addHandle(x11, x21);

        Path path = new Path();
        point.set(0.0f, 0.0f);

        // The one path is marked to be stroked as well as filled.
        pathStroked[0] = true;

        floats[0] = x5;
        floats[1] = adjv1;
        // The top edge starts at the right end x5 on the line y = adjv1 and waves left through
        // span to x21.
        PathDataApplier.moveTo(path, point, floats, 2);

        floats[0] = x4;
        floats[1] = ya;
        floats[2] = x3;
        floats[3] = yb;
        floats[4] = span;
        floats[5] = adjv1;
        floats[6] = x2;
        floats[7] = ya;
        floats[8] = x1;
        floats[9] = yb;
        floats[10] = x21;
        floats[11] = adjv1;
        PathDataApplier.cubicTo(path, point, floats, 12);

        floats[0] = x11;
        floats[1] = yc;
        // The left side drops straight to the bottom line, and then the bottom wave runs right
        // through adjv2 to x16 before the close joins it to the start.
        PathDataApplier.lineTo(path, point, floats, 2);

        floats[0] = x10;
        floats[1] = yd;
        floats[2] = x9;
        floats[3] = ye;
        floats[4] = adjv2;
        floats[5] = yc;
        floats[6] = x7;
        floats[7] = yd;
        floats[8] = x6;
        floats[9] = ye;
        floats[10] = x16;
        floats[11] = yc;
        PathDataApplier.cubicTo(path, point, floats, 12);

        path.close();

        // The path is built in the 21600 units and only mapped into the bounds at this point.
        path.transform(matrix);

        paths[0] = path;

        // The text box uses the same mapping as the matrix, applied by hand and truncated to whole
        // pixels.
        textRect.set(
                (int) (textLeft * x + left),
                (int) (textTop * y + top),
                (int) (x * textRight + left),
                (int) (y * textBottom + top)
        );
    }

    @Override
    public int getAdjustCount() {
        return 2;
    }

    @Override
    public int getPathCount() {
        return 1;
    }
}
