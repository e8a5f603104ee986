/*
 * Builds one stroked outline of a callout box whose right side narrows into a shaft ending in an
 * arrowhead. Four adjust values, clamped against the bounds, shape it.
 */
package unnamed;

import android.graphics.Path;

public class RightArrowCalloutShape extends AbstractTrigShape {

    protected PathBuilder pathBuilder;

    public RightArrowCalloutShape() {
        super();
        pathBuilder = new PathBuilder();
    }

    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
            case 0:
                // Defaults are 25000 for the first three adjusts and 64977 (0xfdd1) for the
                // fourth.
                return 0x61a8;
            case 1:
                return 0x61a8;
            case 2:
                return 0x61a8;
            case 3:
                return 0xfdd1;
        }
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    protected void buildPath() {
        int height = bounds.height();
        int width = bounds.width();
        int min = Math.min(width, height);
        int minBy6 = min / 6;
        int minBy6Again = min / 6;
        int minBy16 = min / 16;
        int minBy32 = min / 32;
        int halfHeight = height / 2;
        int heightBy3 = height / 3;
        int heightBy4 = height / 4;
        int heightBy5 = height / 5;
        int heightBy6 = height / 6;
        int heightBy8 = height / 8;
        int halfWidth = width / 2;
        int widthBy3 = width / 3;
        int widthBy4 = width / 4;
        int widthBy5 = width / 5;
        int widthBy6 = width / 6;
        int widthBy8 = width / 8;
        int widthBy12 = width / 12;
        int widthBy32 = width / 32;
        float adjust0 = adjustValues[0];
        float adjust1 = adjustValues[1];
        float adjust2 = adjustValues[2];
        float adjust3 = adjustValues[3];
        // Each adjust is bounded from 0 to a limit set by the bounds and earlier adjusts. So the
        // band's half height never exceeds the arrowhead's, and bodyRight never passes arrowBaseX.
        // With width 200, height 100 and the defaults, the limits are 50000, 50000, 200000 and
        // 87500, so all defaults stand.
        float arrowAdjust = clamp(0.0F, adjust1, 50000 * height / min);
        float bandAdjust = clamp(0.0F, adjust0, 2.0F * arrowAdjust / 1F);
        float headAdjust = clamp(0.0F, adjust2, 100000 * width / min);
        float bodyAdjust = clamp(0.0F, adjust3, 100000.0F - min * headAdjust / width);
        // Same example: arrow half height is 25 and band half height 12.5 around halfHeight 50, so
        // the band spans 37.5 to 62.5. arrowBaseX is 175 and bodyRight about 129.95.
        float arrowHalfHeight = arrowAdjust * min / 100000F;
        float bandHalfHeight = bandAdjust * min / 200000F;
        float bandTop = halfHeight + 0 - bandHalfHeight;
        float bandBottom = bandHalfHeight + halfHeight - 0.0F;
        float arrowBaseX = width + 0 - min * headAdjust / 100000F;
        float bodyRight = width * bodyAdjust / 100000F;
        float bodyCenterX = 1.0F * bodyRight / 2.0F;
        // The text area covers only the body, its right edge truncated to int (129 here).
        textRect.set(0, 0, (int) bodyRight, height);
        textRect.offset(bounds.left, bounds.top);
        // The outline runs across the body top and down to the band, then along the shaft to the
        // head. It reaches the tip at (width, halfHeight) and returns mirrored to the body's
        // bottom-left.
        pathBuilder.moveTo(0.0F, 0.0F);
        pathBuilder.lineTo(bodyRight, 0.0F);
        pathBuilder.lineTo(bodyRight, bandTop);
        pathBuilder.lineTo(arrowBaseX, bandTop);
        pathBuilder.lineTo(arrowBaseX, halfHeight + 0 - arrowHalfHeight);
        pathBuilder.lineTo(width, halfHeight);
        pathBuilder.lineTo(arrowBaseX, arrowHalfHeight + halfHeight - 0.0F);
        pathBuilder.lineTo(arrowBaseX, bandBottom);
        pathBuilder.lineTo(bodyRight, bandBottom);
        pathBuilder.lineTo(bodyRight, height);
        pathBuilder.lineTo(0.0F, height);
        pathBuilder.close();
        Path path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[0] = path;
        pathStroked[0] = true;
        pathModes[0] = 0;
    }

    @Override
    public int getAdjustCount() {
        return 4;
    }

    @Override
    public int getPathCount() {
        return 1;
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }
}
