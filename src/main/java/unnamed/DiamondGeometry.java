package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Preset geometry subclass for DiamondGeometry.
 */
public class DiamondGeometry
    extends AbstractAngleShape
{
    /**
     * Returns the default adj value for the given adj index. This shape
     * has no adj values.
     *
     * @param  i
     *      The adj parameter number to return the default value for.
     */
    @Override
    protected int getDefaultAdjust(int i)

    {
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    /**
     * Fills in the paths of this shape.
     */
    @Override
    protected void buildPath()

    {
        PointF _currentternalPoint1 = new PointF();
        float[]      _operands       = new float[6];
        Matrix _matrix = new Matrix();
        // Coordinates are in a 21600-unit box and are scaled to the bounds. A bounds 432 wide
        // gives a scaleX of 0.02.
        float scaleX = bounds.width() / 21600f;
        float scaleY = bounds.height() / 21600f;
        float offsetX = bounds.left;
        float offsetY = bounds.top;
        _matrix.preScale(scaleX, scaleY);
        // Scaling is applied before the translation, so the offset stays in pixels and is not
        // scaled.
        _matrix.postTranslate(offsetX, offsetY);

        // path index: 0
        Path _path = new Path();
        _currentternalPoint1.set(0f, 0f);
        pathStroked[0]            = true;
        _operands[0] = 10800f;
        _operands[1] = 0f;
        PathDataApplier.moveTo(_path, _currentternalPoint1, _operands, 2);
        _operands[0] = 0f;
        _operands[1] = 10800f;
        _operands[2] = 10800f;
        _operands[3] = 21600f;
        _operands[4] = 21600f;
        _operands[5] = 10800f;
        // Six operands give three segments from the top point: to the left, bottom and right
        // vertices.
        PathDataApplier.lineTo(_path, _currentternalPoint1, _operands, 6);
        _path.close();
        _path.transform(_matrix);

        paths[0] = _path;
        // The text box is the middle half of the diamond, from 5400 to 16200 on each axis.
        textRect.set((int)(offsetX + 5400f * scaleX), (int)(offsetY + 5400f * scaleY), (int)(offsetX + 16200f * scaleX), (int)(offsetY + 16200f * scaleY));
    }

    /**
     * Returns the number of strokes/lines in this shape.
     */
    @Override
    public int getAdjustCount()

    {
        return 0;
    }

    /**
     * Returns the number of paths in this shape.
     */
    @Override
    public int getPathCount()

    {
        return 1;
    }
}
