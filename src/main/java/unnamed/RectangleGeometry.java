/*
 * Builds a rectangle outline. The corners are laid out in a fixed 21600 by 21600 space, then one
 * matrix scales and moves the path onto the shape's bounds, and the text rectangle is the bounds
 * themselves.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class RectangleGeometry extends AbstractAngleShape{

    @Override
    protected int getDefaultAdjust(int n) {
        // There are no adjust values, so every index throws.
        throw new IndexOutOfBoundsException(Integer.toString(n));
    }

    @Override
    protected void buildPath() {
        PointF currentPoint = new PointF();
        float[] fa = new float[2]; 
        Matrix m = new Matrix();
        
        
        float dx = bounds.width()/21600f;
        float tx = bounds.left;
        float dy = bounds.height()/21600f;
        float ty = bounds.top;
        
        // Scaling comes before translation, so the point (21600, 21600) maps to (left + width, top
        // + height). With a width of 200, dx = 200/21600, and 21600 * dx = 200.
        m.preScale(dx, dy);
        m.postTranslate(tx, ty);
        
        Path path = new Path();
        
        currentPoint.set(0,0);
        pathStroked[0] = true;
        fa[0] = 0;
        fa[1] = 0;
        
        //Calculates and fills 'path' 
        PathDataApplier.moveTo(path, currentPoint, fa, 2);
        
        fa[0] = 0;
        fa[1] = 21600.0f;
        PathDataApplier.lineTo(path, currentPoint, fa, 2);
        
        fa[0] = 21600.0f;
        fa[1] = 0;
        // The third point is given as a step of (21600, 0) from the current point, not as an
        // absolute position.
        PathDataApplier.relativeLineTo(path, currentPoint, fa, 2);
        
        fa[0] = 21600.0f;
        fa[1] = 0;
        PathDataApplier.lineTo(path, currentPoint, fa, 2);
        
        path.close();
        path.transform(m);
        
        paths[0] = path;
        textRect.set(bounds);
        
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
