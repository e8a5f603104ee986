/*
 * Builds a bordered three-segment callout from eight adjust values. Path 0 is a closed, stroked
 * rectangle over the bounds, and path 1 is an open polyline through four scaled points. Both are
 * built at the origin and then offset by the bounds' left and top.
 */
package unnamed;

import android.graphics.Path;

/**
 * Rectangle with an unfilled callout line of three segments. Adjust values are
 * given as y, x pairs in 1/100000 of the shape size.
 */
public class BorderCallout3Shape extends AbstractTrigShape {
    protected PathBuilder pathBuilder = new PathBuilder();
    /**
     * Accepts indexes 0 to 7; any other index throws IndexOutOfBoundsException, which keeps the
     * defaults in step with getAdjustCount.
     */
    @Override
    protected int getDefaultAdjust(int i) {
        switch (i) { default: throw new IndexOutOfBoundsException(Integer.toString(i)); case 0: return 18750; case 1: return -8333; case 2: return 18750; case 3: return -16667; case 4: return 100000; case 5: return -16667; case 6: return 112963;
            case 7: return  -8333;
        }
    }
    @Override
    protected void buildPath() {
        int h = bounds.height();
        int w = bounds.width();
        int min = Math.min(w, h);
        int xMarg = min / 6;
        int yMarg = min / 6;
        int xMarg2 = min / 16;
        int yMarg2 = min / 32;
        int xRight = w / 2;
        int xCenterLeft = w / 3;
        int xCenterRight = w / 4;
        int xLeft = w / 5;
        int yBot = h / 2;
        int yCenterBot = h / 3;
        int yCenterTop = h / 4;
        int yTop = h / 5;
        float adj0 = adjustValues[0];
        float adj1 = adjustValues[1];
        float adj2 = adjustValues[2];
        float adj3 = adjustValues[3];
        float adj4 = adjustValues[4];
        float adj5 = adjustValues[5];
        float adj6 = adjustValues[6];
        float adj7 = adjustValues[7];
        // Even adjusts scale the height and odd adjusts the width, out of 100000. With the
        // defaults on a 1000x1000 box the points are (-83.33, 187.5), (-166.67, 187.5), (-166.67,
        // 1000) and (-83.33, 1129.63): left of the rectangle, then down past its bottom edge.
        float vdha7 = (adj0 * h) / 100000.0F;
        float vdha6 = (adj1 * w) / 100000.0F;
        float vdha5 = (adj2 * h) / 100000.0F;
        float vdha4 = (adj3 * w) / 100000.0F;
        float vdha3 = (adj4 * h) / 100000.0F;
        float vdha2 = (adj5 * w) / 100000.0F;
        float vdha1 = (adj6 * h) / 100000.0F;
        float vdha0 = (adj7 * w) / 100000.0F;
        // Text may use the whole rectangle, regardless of where the callout line goes.
        textRect.set(0, 0, w, h);
        textRect.offset(bounds.left, bounds.top);
        pathBuilder.moveTo(0, 0);//0
        pathBuilder.lineTo(w, 0);//1
        pathBuilder.lineTo(w, h);//2
        pathBuilder.lineTo(0, h);//3
        pathBuilder.close();
        Path path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[0] = path;pathStroked[0] = true;pathModes[0] = 0;
        int fIdx = 1;
        // Runs from the first pair to the last without close, so the end at (vdha0, vdha1) is not
        // joined back to the start.
        pathBuilder.moveTo(vdha6, vdha7);//0
        pathBuilder.lineTo(vdha4, vdha5);//1
        pathBuilder.lineTo(vdha2, vdha3);//2
        pathBuilder.lineTo(vdha0, vdha1);//3
        path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[fIdx] = path;pathStroked[fIdx] = true;pathModes[fIdx++] = -1;
    }
    @Override
    public int getAdjustCount() {
        // Matches the eight adjust values that getDefaultAdjust accepts.
        return 8;
    }
    @Override
    public int getPathCount() {
        return 2;
    }
    @Override
    protected boolean isFillDisabled() {
        return false;
    }
}
