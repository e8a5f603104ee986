/*
 * Builds a right-pointing chevron with one adjust value, drawn in a 21600x21600 unit space and
 * scaled into bounds as a single closed, stroked path. The text area covers the left half.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class ChevronGeometry extends AbstractAngleShape {
    @Override
    protected int getDefaultAdjust(int idx) {
        switch (idx) {
            case 0:
                return 16200;
        }
        throw new IndexOutOfBoundsException(Integer.toString(idx));
    }

    @Override
    protected void buildPath() {
        PointF pt = new PointF();
        float[] args = new float[10];
        Matrix m = new Matrix();
        Path path;
        float mx,my,ox,oy;

        // We transform start coords and sizes of bounds to 21600x21600 scale
        mx = bounds.width()  / 21600.0f;
        my = bounds.height() / 21600.0f;
        ox = bounds.left;
        oy = bounds.top;
        // Scaling comes before translating, so a unit point (x,y) lands at (x*mx+ox, y*my+oy), and
        // 21600 maps to the right or bottom edge of bounds.
        m.preScale(mx, my);
        m.postTranslate(ox, oy);

        // adj sets how deep the notch and tip are. With the default 16200, the vertices are
        // (16200,0), (0,0), (5400,10800), (0,21600), (16200,21600) and (21600,10800).
        final float adj = adjustValues[0];
        final float x2 = 1.0f * adj / 2.0f;
        path = new Path();

        // start
        pt.set(0.0f,0.0f);

        // moveTo
        pathStroked[0] = true; args[0] = adj; args[1]= 0.0f; PathDataApplier.moveTo(path, pt, args, 2);

        // lineTo
        args[0] = 0.0f; args[1]= 0.0f; args[2]= 21600 - adj; args[3]= 10800.0f; args[4]= 0.0f; args[5]= 21600.0f; args[6]= adj; args[7]= 21600.0f; args[8]= 21600.0f; args[9]= 10800.0f; PathDataApplier.lineTo(path,pt,args,10);

        path.close();

        // transform computed path
        path.transform(m);
        paths[0] = path;

        // Text spans x 0..10800 and the full height.
        this.textRect.set((int) (0*mx+ox), (int) (0*my+oy),
                (int) (10800 *mx+ox), (int) (21600 *my+oy));
    }

    @Override
    public int getAdjustCount() {
        return 1;
    }

    @Override
    public int getPathCount() {
        return 1;
    }
}
