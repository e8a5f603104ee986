/*
 * Builds one closed, stroked outline in a 21600-unit square and maps it onto the shape's bounds.
 * buildPath reads the three adjust values and derives angles and points from them through the base
 * class's angle helpers. It then adds an arc and a chain of line segments to one Path through
 * PathDataApplier, closes and transforms that path, and stores it as the only path along with a
 * text rectangle inset from the bounds.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class CircularArrowGeometry extends AbstractAngleShape {

    @Override
    protected int getDefaultAdjust(int index) {
        // Indices 0 to 2 match getAdjustCount; any other index throws, with the index as the
        // message.
        switch (index) {
            case 0:
                return -5796480;
            case 1:
                return 0;
            case 2:
                return 5400;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));

        }
    }

    @Override
    protected void buildPath() {
        PointF startPoint = new PointF();
        float[] localObject = new float[12];
        Matrix localMatrix = new Matrix();
        // width and heigth are scale factors per unit, not sizes: bounds 216 wide give 0.01.
        float width = this.bounds.width() / 21600.0F;
        float heigth = this.bounds.height() / 21600.0F;
        float left = this.bounds.left;
        float top = this.bounds.top;
        // Scaling comes first and translation second, so a point (x, y) lands at (left + x*width,
        // top + y*heigth). With factor 0.01, x = 10800 maps to left + 108, the horizontal middle.
        localMatrix.preScale(width, heigth);
        localMatrix.postTranslate(left, top);
        float sL = this.adjustValues[0];
        float sA = this.adjustValues[1];
        float sB = this.adjustValues[2];
        float swAL = 0.0F + sA - sL;
        float stAL = 0.0F - sA;
        float shAD = angleDiff(swAL, 360.0F, 0.0F);
        float swAD = (swAL > 0.0F) ? swAL: shAD;
        float stAD = 0.0F - swAD;
        float epAL = 0.0F - sL;
        float f1 = 0.0F + sB - 2700.0F;
        float stX = cosDegrees(f1, sA);
        float stY = sinDegrees(f1, sA);
        float f2 = 13500.0F;
        float centerX = cosDegrees(f2, sA);
        float centerY = sinDegrees(f2, sA);
        float cX1 = 10800.0F + stX - 0.0F;
        float cY1 = 10800.0F + stY - 0.0F;
        float cX2 = centerX + 10800.0F - 0.0F;
        float cY2 = centerY + 10800.0F - 0.0F;
        float f5 = 1.0F * sB / 2.0F + 5400.0F;
        float f6 = f5 - 0.0F;
        float eX1 = cosDegrees(f6, sA);
        float eY1 = sinDegrees(f6, sA);
        float eX2 = eX1 + 10800.0F - 0.0F;
        float eY2 = stY + eX2 - eY1;
        float eX3 = eY1 + eX2 - stX;
        float cmdX = cosDegrees(10800.0F, sA);
        float cmdY = sinDegrees(10800.0F, sA);
        float vX = cosDegrees(sB, sA);
        float vY = sinDegrees(sB, sA);
        float mX = cmdX + 10800.0F - 0.0F;
        float mY = cmdY + 10800.0F - 0.0F;
        float vmdX = vX + 10800.0F - 0.0F;
        float vmdY = vY + 10800.0F - 0.0F;
        float bX1 = f5 - 0.0F;
        float bY1 = cosDegrees(bX1, sL);
        float bX2 = sinDegrees(bX1, sL);
        float eX = average(sL, sA);
        float eY = angleDiff(eX, 180.0F, 0.0F);
        float eZ = (swAL > 0.0F) ? eX: eY;
        float rX1 = cosDegrees(10800.0F, eZ);
        float rY1 = sinDegrees(10800.0F, eZ);
        float rX2 = cosDegrees(sB, eZ);
        float rY2 = sinDegrees(sB, eZ);
        float a0 = rX1 + 10800.0F - 0.0F;
        float a1 = rY1 + 10800.0F - 0.0F;
        float a2 = rX2 + 10800.0F - 0.0F;
        float a3 = rY2 + 10800.0F - 0.0F;
        float a4 = 10800.0F + bY1 - 0.0F;
        float a5 = 10800.0F + bX2 - 0.0F;
        Path localPath = new Path();
        startPoint.set(0.0F, 0.0F);
        // The stroke flag for path 0 is set before the path is filled in.
        this.pathStroked[0] = true;
        // One float buffer holds the twelve arc arguments here. Its first ten slots are then
        // overwritten with five line points, and the count of 10 keeps the leftover arc values in
        // slots 10 and 11 out of the lines.
        localObject[0] = 10800.0F;
        localObject[1] = 10800.0F;
        localObject[2] = sB;
        localObject[3] = sB;
        localObject[4] = stAL;
        localObject[5] = swAD;
        localObject[6] = 10800.0F;
        localObject[7] = 10800.0F;
        localObject[8] = 10800.0F;
        localObject[9] = 10800.0F;
        localObject[10] = epAL;
        localObject[11] = stAD;
        // The same startPoint and Path go to both calls, so the lines follow the arc in one
        // outline.
        PathDataApplier.addArcRadii(localPath, startPoint, localObject, 12);
        localObject[0] = mX;
        localObject[1] = mY;
        localObject[2] = cX2;
        localObject[3] = cY2;
        localObject[4] = eY2;
        localObject[5] = eX3;
        localObject[6] = cX1;
        localObject[7] = cY1;
        localObject[8] = vmdX;
        localObject[9] = vmdY;
        PathDataApplier.lineTo(localPath, startPoint, localObject, 10);
        localPath.close();
        // All points stay in 21600 units until this single mapping to the bounds.
        localPath.transform(localMatrix);
        this.paths[0] = localPath;
        // Because 3163 + 18437 = 21600, the text box is inset equally on both sides. With factor
        // 0.01 and left 0 it spans 31 to 184, since the int casts truncate.
        this.textRect.set((int)(left + 3163.0F * width), (int)(heigth * 3163.0F + top), (int)(18437.0F * width + left), (int)(18437.0F * heigth + top));
    }

    @Override
    public int getAdjustCount() {
        // Must agree with the cases in getDefaultAdjust.
        return 3;
    }

    @Override
    public int getPathCount() {
        return 1;
    }
}
