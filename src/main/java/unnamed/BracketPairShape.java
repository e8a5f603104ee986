/*
 * Builds a pair of rounded brackets in a fixed 21600-unit square and maps the result onto the
 * shape's bounds. The single adjustment value sets how far each bracket's ends curve in, and the
 * same value is used at every corner. buildPath fills three entries of paths and pathStroked: the
 * left bracket, the right bracket, and then one closed outline running through both. It then
 * places textRect inside the bracket corners.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Pair of rounded brackets
 */
public class BracketPairShape extends AbstractAngleShape
{
    
    @Override
    protected int getDefaultAdjust(int index)
    {
        // Only index 0 exists, which matches getAdjustCount; any other index throws, with the
        // index as the message.
        if (index != 0)
        {
            throw new IndexOutOfBoundsException (Integer.toString(index));
        }
        return 3600;
    }

    @Override
    protected void buildPath()
    {
        // Holds one point (two floats), because each PathDataApplier call below is given a count
        // of 2.
        float a[] = new float[1*2+(0)];
        PointF CP = new PointF();

        Matrix      defaultSpaceToCurrentSpace = new Matrix();

        float       scaleX = 0;
        float       scaleY = 0;

        float       offsetX = 0;
        float       offsetY = 0;

        scaleX = bounds.width()  / (float)21600;
        scaleY = bounds.height() / (float)21600;

        offsetX = bounds.left;
        offsetY = bounds.top;

        // The matrix scales first and then translates, so a unit point (x, y) lands at (x*scaleX +
        // left, y*scaleY + top). For bounds 0,0,216,108 the point (21600, 21600) becomes (216,
        // 108).
        defaultSpaceToCurrentSpace.preScale(scaleX, scaleY);
        defaultSpaceToCurrentSpace.postTranslate(offsetX, offsetY);

        final float adjValue = (adjustValues[0]);
        // With the default 3600, xL and yT are both 18000. The straight vertical runs go from y =
        // adjValue to y = yT.
        final float xL = 21600 - adjValue;
        final float yT = 21600 - adjValue;
        // dR is 0.2929 of the adjustment, about 1054 for 3600. It only sets the text inset and
        // does not affect any path.
        final float dR = ((2929 * adjValue) / 10000);
        final float dRxL = 21600 - dR;
        final float dRyT = 21600 - dR;

        // Left bracket
        Path tPath = new Path();
        CP.set(0, 0);
        pathStroked[0] = true;
        a[0] = adjValue; a[1] = 0; 
        PathDataApplier.moveTo(tPath, CP, a, 2);
        pathModes[0] = -1;
        a[0] = 0; a[1] = adjValue;
        PathDataApplier.quadrantArcsA(tPath, CP, a, 2);
        a[0] = 0; a[1] = yT;
        PathDataApplier.lineTo(tPath, CP, a, 2);
        a[0] = adjValue; a[1] = 21600;
        PathDataApplier.quadrantArcsB(tPath, CP, a, 2);

        tPath.transform(defaultSpaceToCurrentSpace);        
        paths[0] = tPath;

        // Right bracket
        tPath = new Path();
        CP.set(0, 0);
        pathStroked[1] = true;
        a[0] = xL; a[1] = 0; 
        PathDataApplier.moveTo(tPath, CP, a, 2);
        pathModes[1] = -1;
        a[0] = 21600; a[1] = adjValue;
        PathDataApplier.quadrantArcsA(tPath, CP, a, 2);
        a[0] = 21600; a[1] = yT;
        PathDataApplier.lineTo(tPath, CP, a, 2);
        a[0] = xL; a[1] = 21600;
        PathDataApplier.quadrantArcsB(tPath, CP, a, 2);

        tPath.transform(defaultSpaceToCurrentSpace);        
        paths[1] = tPath;

        // Closed outline of both brackets
        tPath = new Path();
        CP.set(0, 0);
        pathStroked[2] = true;
        a[0] = adjValue; a[1] = 0;
        PathDataApplier.moveTo(tPath, CP, a, 2);
        // pathStroked[2] is false when this path is stored.
        pathStroked[2] = false;
        a[0] = 0; a[1] = adjValue;
        PathDataApplier.quadrantArcsA(tPath, CP, a, 2);
        a[0] = 0; a[1] = yT;
        PathDataApplier.lineTo(tPath, CP, a, 2);
        a[0] = adjValue; a[1] = 21600;
        PathDataApplier.quadrantArcsB(tPath, CP, a, 2);
        // The outline carries on from the left bracket's bottom across to the right bracket and
        // climbs that bracket from bottom to top. For that reason quadrantArcsA and quadrantArcsB
        // appear here in the opposite order from path 1.
        a[0] = xL; a[1] = 21600;
        PathDataApplier.lineTo(tPath, CP, a, 2);
        a[0] = 21600; a[1] = yT;
        PathDataApplier.quadrantArcsA(tPath, CP, a, 2);
        a[0] = 21600; a[1] = adjValue;
        PathDataApplier.lineTo(tPath, CP, a, 2);
        a[0] = xL; a[1] = 0;
        PathDataApplier.quadrantArcsB(tPath, CP, a, 2);

        // Closing the path adds the top edge from (xL, 0) back to the start at (adjValue, 0).
        tPath.close();

        tPath.transform(defaultSpaceToCurrentSpace);        
        paths[2] = tPath;


        // The text area is inset from the bounds by the corner inset.
        textRect.set ((int)(dR*scaleX + offsetX), (int)(dR*scaleY + offsetY), (int)(dRxL*scaleX + offsetX), (int)(dRyT*scaleY + offsetY));
    }

    @Override
    public int getAdjustCount ()
    {
        return 1;
    }
    
    @Override
    public int getPathCount()
    {
        // Three paths, matching the paths[0] to paths[2] entries that buildPath fills.
        return 3;
    }

}
