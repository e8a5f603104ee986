/*
 * Builds a rectangle with a triangular wedge whose tip is the adjust point (adj0,adj1), in
 * 21600x21600 units scaled into bounds. Each side gets a middle point that is either the tip or a
 * point on that side, which flattens the wedge there. The text area is the whole bounds.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class WedgeRectCalloutGeometry extends AbstractAngleShape {
    @Override
    protected int getDefaultAdjust(int idx) {
        // The default tip (1350,25920) lies below the bottom edge at 21600.
        switch (idx) {
            case 0:
                return 1350;
            case 1:
                return 25920;
        }
        throw new IndexOutOfBoundsException(Integer.toString(idx));
    }

    @Override
    protected void buildPath() {
        PointF pt = new PointF();
        float[] args = new float[30];
        Matrix m = new Matrix();
        Path path;
        float mx,my,ox,oy;

        // We transform start coords and sizes of bounds to 21600x21600 scale
        mx = bounds.width()  / 21600.0f;
        my = bounds.height() / 21600.0f;
        ox = bounds.left;
        oy = bounds.top;
        m.preScale(mx, my);
        m.postTranslate(ox, oy);

        final float adj0 = adjustValues[0];
        final float adj1 = adjustValues[1];
        final float x1 = 10800 - adj0;
        final float y1 = 10800 - adj1;
        final float dx6 = 0 + adj0 - adj1;
        final float dx5 = x1 + y1 - 0;
        final float x3 = 21600 - adj0;
        final float y3 = 21600 - adj1;
        // If adj0 < 10800, the wedge base on the top and bottom spans 3600..9000, otherwise
        // 12600..18000. swAd2 and stAd2 do the same along the left and right sides using adj1.
        final float swAd1 = x1 > 0 ? 3600 : 12600;
        final float stAd1 = x1 > 0 ? 9000 : 18000;
        final float swAd2 = y1 > 0 ? 3600 : 12600;
        final float stAd2 = y1 > 0 ? 9000 : 18000;
        // With the defaults, x1=9450, y1=-15120, dx5=-5670, dx6=-24570 and y3=-4320. Only bottom
        // picks the tip (1350,25920); left, right and top stay at (0,12600), (21600,12600) and
        // (3600,0).
        final float leftX   = adj0 > 0 ? 0 :     !(dx5 > 0) ? 0 :     dx6 > 0 ? 0 : adj0;
        final float bottomX = y3 > 0 ? swAd1 :   dx5 > 0 ? swAd1 :    dx6 > 0 ? swAd1 : adj0;
        final float rightX  = x3 > 0 ? 21600 :   dx5 > 0 ? 21600 :    dx6 > 0 ? adj0 : 21600;
        final float topX    = adj1 > 0 ? swAd1 : !(dx5 > 0) ? swAd1 : dx6 > 0 ? adj0 : swAd1;
        final float leftY   = adj0 > 0 ? swAd2 : !(dx5 > 0) ? swAd2 : dx6 > 0 ? swAd2 : adj1;
        final float bottomY = y3 > 0 ? 21600 :   dx5 > 0 ? 21600 :    dx6 > 0 ? 21600 : adj1;
        final float rightY  = x3 > 0 ? swAd2 :   dx5 > 0 ? swAd2 :    dx6 > 0 ? adj1 : swAd2;
        final float topY    = adj1 > 0 ? 0 :     !(dx5 > 0) ? 0 :     dx6 > 0 ? adj1 : 0;

        path = new Path();

        // start
        pt.set(0.0f,0.0f);

        // moveTo
        pathStroked[0] = true; args[0] = 0.0f; args[1]= 0.0f; PathDataApplier.moveTo(path, pt, args, 2);

        // lineTo
        args[0] = 0.0f; args[1]= swAd2; args[2]= leftX; args[3]= leftY; args[4]= 0.0f; args[5]= stAd2; args[6]= 0.0f; args[7]= 21600.0f; args[8]= swAd1; args[9]= 21600.0f; args[10]= bottomX; args[11]= bottomY; args[12]= stAd1; args[13]= 21600.0f; args[14]= 21600.0f; args[15]= 21600.0f; args[16]= 21600.0f; args[17]= stAd2; args[18]= rightX; args[19]= rightY; args[20]= 21600.0f; args[21]= swAd2; args[22]= 21600.0f; args[23]= 0.0f; args[24]= stAd1; args[25]= 0.0f; args[26]= topX; args[27]= topY; args[28]= swAd1; args[29]= 0.0f; PathDataApplier.lineTo(path,pt,args,30);

        // The points run from (0,0) down the left side, along the bottom, up the right side and
        // back along the top. close joins (swAd1,0) to the start.
        path.close();

        // transform computed path
        path.transform(m);
        paths[0] = path;

        textRect.set(bounds);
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
