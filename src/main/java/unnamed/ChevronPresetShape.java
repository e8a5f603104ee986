/*
 * Builds a chevron outline inside the shape's bounds: a body with a pointed right end and a
 * matching notch cut into the left end, both as deep as the single adjust value sets. It also sets
 * a text rectangle that lies between the notch and the point.
 */
package unnamed;

import android.graphics.Path;

public class ChevronPresetShape extends AbstractTrigShape
{
    protected PathBuilder path;
    
    public ChevronPresetShape() {
        path = new PathBuilder();
    }
    
    @Override
    protected int getDefaultAdjust(final int index) {
        // Adjust 0 is the only one and defaults to 50000, half of the 100000 scale used in
        // buildPath; any other index throws.
        switch (index) {
            case 0: {
                return 50000;
            }
            default: {
                throw new IndexOutOfBoundsException(Integer.toString(index));
            }
        }
    }
    
    @Override
    protected void buildPath() {
        final int height = this.bounds.height();
        final int width = this.bounds.width();
        final int min = Math.min(width, height);
        final int minSixth = min / 6;
        final int minSixth2 = min / 6;
        final int minSixteenth = min / 16;
        final int minThirtySecond = min / 32;
        final int halfHeight = height / 2;
        final int heightThird = height / 3;
        final int heightQuarter = height / 4;
        final int heightFifth = height / 5;
        final int heightSixth = height / 6;
        final int heightEighth = height / 8;
        final int halfWidth = width / 2;
        final int widthThird = width / 3;
        final int widthQuarter = width / 4;
        final int widthFifth = width / 5;
        final int widthSixth = width / 6;
        final int widthEighth = width / 8;
        final int widthTwelfth = width / 12;
        final int widthThirtySecond = width / 32;
        // The adjust is clamped to 0..100000 × width / min and scaled by min / 100000; for a
        // 200×100 shape with the default 50000, min is 100, the cap is 200000 and the notch is 50,
        // so the point starts at x 150.
        final float notch = min * this.clamp(0.0f, this.adjustValues[0], 100000 * width / min) / 100000.0f;
        final float pointX = width + 0 - notch;
        final float halfPointX = 1.0f * pointX / 2.0f;
        final float textSpan = pointX + 0.0f - notch;
        // When the notch is at least half the width, the notch and the point cross and textSpan is
        // not positive, so the text uses the full width; for 200×100 the span is 100 and the text
        // runs from 50 to 150.
        final float textLeft = (textSpan > 0.0f) ? notch : 0.0f;
        final float textRight = (textSpan > 0.0f) ? pointX : width;
        this.textRect.set((int)textLeft, 0, (int)textRight, height);
        this.textRect.offset(this.bounds.left, this.bounds.top);
        path.moveTo(0.0f, 0.0f);
        path.lineTo(pointX, 0.0f);
        path.lineTo(width, halfHeight);
        path.lineTo(pointX, height);
        path.lineTo(0.0f, height);
        path.lineTo(notch, halfHeight);
        path.close();
        final Path shapePath = path.takePath();
        // Points are computed relative to the top-left corner and shifted into the bounds only
        // here, like the text rectangle above.
        shapePath.offset(this.bounds.left, this.bounds.top);
        this.paths[0] = shapePath;
        this.pathStroked[0] = true;
        this.pathModes[0] = 0;
    }
    
    @Override
    public int getPathCount() {
        return 1;
    }
    
    @Override
    public int getAdjustCount() {
        return 1;
    }
    
    @Override
    protected boolean isFillDisabled() {
        return false;
    }
}
