/*
 * Builds one closed path from cubic curves. The bottom edge waves from (21597,19450) left to
 * (0,19450), a straight line runs up the left side to (0,2147), the top edge waves right to
 * (21597,2147), and close draws the right side. Relative and absolute segments alternate, all
 * sharing the current point held in pt. The text rectangle is the band that both waves leave
 * clear.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Punched tape outline (wavy top and bottom edges) drawn in a 21600x21600 unit space and scaled
 * to bounds. It has no adjust values, no handles and one path.
 */
public class CloudCalloutShape extends AbstractAngleShape {
    @Override
    protected int getDefaultAdjust(int idx) {
        // There are no adjust values, so every index is out of range, which matches getAdjustCount
        // returning 0.
        throw new IndexOutOfBoundsException(Integer.toString(idx));
    }

    @Override
    protected void buildPath() {
        PointF pt = new PointF();
        float[] args = new float[18];
        Matrix m = new Matrix();
        Path path;
        float mx,my,ox,oy;

        // We transform start coords and sizes of bounds to 21600x21600 scale
        mx = bounds.width()  / 21600.0f;
        my = bounds.height() / 21600.0f;
        ox = bounds.left;
        oy = bounds.top;
        m.preScale(mx, my);
        // Scale first, then translate: a unit point (x,y) lands at (x*mx+ox, y*my+oy).
        m.postTranslate(ox, oy);

        path = new Path();

        // start
        pt.set(0.0f,0.0f);

        // moveTo
        pathStroked[0] = true; args[0] = 21597.0f; args[1]= 19450.0f; PathDataApplier.moveTo(path, pt, args, 2);

        // cubicBezTo
        args[0] = -225.0f; args[1]= -558.0f; args[2]= -750.0f; args[3]= -1073.0f; args[4]= -1650.0f; args[5]= -1545.0f; PathDataApplier.relativeCubicTo(path,pt,args,6);
        // A relative curve is an offset from the previous end point: (21597,19450) plus
        // (-1650,-1545) ends at (19947,17905), and this absolute curve then ends at (16197,17260),
        // the highest point of the bottom edge.
        args[0] = 18897.0f; args[1]= 17605.0f; args[2]= 17585.0f; args[3]= 17347.0f; args[4]= 16197.0f; args[5]= 17260.0f; PathDataApplier.cubicTo(path,pt,args,6);
        args[0] = -1500.0f; args[1]= 87.0f; args[2]= -2700.0f; args[3]= 345.0f; args[4]= -3787.0f; args[5]= 645.0f; PathDataApplier.relativeCubicTo(path,pt,args,6);
        // Ends at (10800,19450), the middle of the bottom edge. The next relative offset
        // (-1613,1460) reaches (9187,20910).
        args[0] = 11472.0f; args[1]= 18377.0f; args[2]= 10910.0f; args[3]= 18892.0f; args[4]= 10800.0f; args[5]= 19450.0f; PathDataApplier.cubicTo(path,pt,args,6);
        args[0] = -188.0f; args[1]= 515.0f; args[2]= -750.0f; args[3]= 1075.0f; args[4]= -1613.0f; args[5]= 1460.0f; PathDataApplier.relativeCubicTo(path,pt,args,6);
        // Eighteen values give three curves, ending at (5400,21597) (the lowest point of the
        // bottom wave), (1612,20910) and (0,19450).
        args[0] = 8100.0f; args[1]= 21210.0f; args[2]= 6825.0f; args[3]= 21425.0f; args[4]= 5400.0f; args[5]= 21597.0f; args[6]= 3937.0f; args[7]= 21425.0f; args[8]= 2700.0f; args[9]= 21210.0f; args[10]= 1612.0f; args[11]= 20910.0f; args[12]= 675.0f; args[13]= 20525.0f; args[14]= 150.0f; args[15]= 19965.0f; args[16]= 0.0f; args[17]= 19450.0f; PathDataApplier.cubicTo(path,pt,args,18);

        // lineTo
        args[0] = 0.0f; args[1]= 2147.0f; PathDataApplier.lineTo(path,pt,args,2);

        // cubicBezTo
        args[0] = 150.0f; args[1]= 558.0f; args[2]= 675.0f; args[3]= 1073.0f; args[4]= 1612.0f; args[5]= 1460.0f; PathDataApplier.relativeCubicTo(path,pt,args,6);
        // Twelve values give two curves, ending at (5400,4337) (the deepest dip of the top wave)
        // and (9187,3607).
        args[0] = 2700.0f; args[1]= 3950.0f; args[2]= 3937.0f; args[3]= 4165.0f; args[4]= 5400.0f; args[5]= 4337.0f; args[6]= 6825.0f; args[7]= 4165.0f; args[8]= 8100.0f; args[9]= 3950.0f; args[10]= 9187.0f; args[11]= 3607.0f; PathDataApplier.cubicTo(path,pt,args,12);
        args[0] = 863.0f; args[1]= -387.0f; args[2]= 1425.0f; args[3]= -902.0f; args[4]= 1613.0f; args[5]= -1460.0f; PathDataApplier.relativeCubicTo(path,pt,args,6);
        // Ends at (12410,600) and then (16197,0), the crest of the top edge. The next relative
        // offset (3750,600) gives (19947,600).
        args[0] = 10910.0f; args[1]= 1632.0f; args[2]= 11472.0f; args[3]= 1072.0f; args[4]= 12410.0f; args[5]= 600.0f; args[6]= 13497.0f; args[7]= 300.0f; args[8]= 14697.0f; args[9]= 85.0f; args[10]= 16197.0f; args[11]= 0.0f; PathDataApplier.cubicTo(path,pt,args,12);
        args[0] = 1388.0f; args[1]= 85.0f; args[2]= 2700.0f; args[3]= 300.0f; args[4]= 3750.0f; args[5]= 600.0f; PathDataApplier.relativeCubicTo(path,pt,args,6);
        args[0] = 20847.0f; args[1]= 1072.0f; args[2]= 21372.0f; args[3]= 1632.0f; args[4]= 21597.0f; args[5]= 2147.0f; PathDataApplier.cubicTo(path,pt,args,6);


        // close adds the straight right side from (21597,2147) down to the start (21597,19450).
        path.close();

        // transform computed path
        path.transform(m);
        paths[0] = path;

        // 4337 and 17260 are the innermost y values the top and bottom waves reach, so the text
        // band stays clear of both edges.
        textRect.set((int) (0*mx+ox), (int) (4337 *my+oy),
                (int) (21600 *mx+ox), (int) (17260 *my+oy));
    }

    @Override
    public int getAdjustCount() {
        return 0;
    }

    @Override
    public int getPathCount() {
        return 1;
    }
}
