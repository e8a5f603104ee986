/*
 * Builds a left-pointing curved arrow from the shape bounds and three adjust values, filling four
 * entries of the inherited paths array. buildPath computes every coordinate from the origin and
 * traces two outlines twice each through the shared pathBuilder. It then shifts each finished Path
 * by bounds.left and bounds.top. Slots 0 and 2 hold closed figures marked not stroked; slots 1 and
 * 3 repeat them unclosed and marked stroked.
 */
package unnamed;

import android.graphics.Path;

public class CurvedLeftArrowShape extends AbstractTrigShape {

    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
            case 0:
                return 25000;
            case 1:
                return 50000;
            case 2:
                return 25000;
        }
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    protected void buildPath() {
        int h = bounds.height();
        int w = bounds.width();
        int min = Math.min(w, h);
        int min2_6 = min / 6;
        int min2_6_0 = min / 6;
        int min2_16 = min / 16;
        int min2_32 = min / 32;

        int h2 = h / 2;
        int h3 = h / 3;
        int h4 = h / 4;
        int h5 = h / 5;
        int h6 = h / 6;
        int h8 = h / 8;

        int w2 = w / 2;
        int w3 = w / 3;
        int w4 = w / 4;
        int w5 = w / 5;
        int w6 = w / 6;
        int w8 = w / 8;
        int w12 = w / 12;
        int w32 = w / 32;

        float adj1 = adjustValues[0];
        float adj2 = adjustValues[1];
        float adj3 = adjustValues[2];

        // The bound 50000 * h / min uses integer arithmetic; for w = h = 100 it is 50000, the
        // default adj2. adj1 is clamped against a2, not against a fixed limit.
        float a2 = clamp(0.0F, adj2, 50000 * h / min);
        float dy1 = clamp(0.0F, adj1, a2) * min / 100000.0F;
        float dy2 = a2 * min / 100000.0F;
        // With h = 100, dy1 = 25 and dy2 = 50, radiusY = 50 − 75 / 4 = 31.25 and diameterY = 62.5.
        float radiusY = h2 + 0 - (dy1 + dy2) / 4.0F;
        float diameterY = 2.0F * radiusY / 1.0F;
        // The cast truncates the root before scaling: sqrt(62.5² − 25²) ≈ 57.28 becomes 57, and 57
        // * 100 / 62.5 gives maxLength 91.2, which caps adj3 on the next line.
        float maxLength = (float) (int) Math.sqrt(diameterY * diameterY / 1.0F + 0.0F - dy1 * dy1 / 1.0F) * w / diameterY;
        float arrowLength = min * clamp(0.0F, adj3, 100000.0F * maxLength / min) / 100000.0F;
        float y1 = radiusY + dy1 - 0.0F;
        // Same truncation here: with arrowLength 25 and w = 100, sqrt(9375) ≈ 96.8 becomes 96,
        // giving dy3 = 96 * 31.25 / 100 = 30.
        float dy3 = (int) Math.sqrt(w * w / 1 + 0.0F - arrowLength * arrowLength / 1.0F) * radiusY / w;
        float y2 = radiusY + dy3 - 0.0F;
        // halfGap (12.5 in the example) moves y3 and y4 outward from y2 and y1 + dy3. This gives
        // the two points at x1 on either side of the tip, which sits at (0, tipY) with tipY = 100
        // − 25 = 75.
        float halfGap = (0.0F + dy2 - dy1) * 1.0F / 2.0F;
        float y3 = 0.0F + y2 - halfGap;
        float y4 = y1 + dy3 - 0.0F + halfGap - 0.0F;
        float tipY = h + 0 - dy2 * 1.0F / 2.0F;
        float x1 = 0.0F + arrowLength - 0.0F;
        float x2 = w + 0 - arrowLength;
        float startAngle = atanRatio(arrowLength, dy3) + 5.4E06F - 0.0F;
        float negStartAngle = 0.0F - startAngle;
        float x3 = 0.0F + maxLength - 0.0F;
        float yMid = (radiusY + y1) / 2.0F;
        float angle = atanRatio(maxLength, dy1 * 1.0F / 2.0F);
        float sweepAngle = 0.0F + angle - startAngle;
        float endAngle = startAngle + angle - 0.0F;
        float negAngle = 0.0F - angle;

        this.textRect.set(0, 0, w, h);
        this.textRect.offset(bounds.left, bounds.top);

        this.pathBuilder.moveTo(w, y1);
        this.pathBuilder.arcTo(w, radiusY, 0.0F, -5.4E06F);
        this.pathBuilder.lineTo(0.0F, 0.0F);
        this.pathBuilder.arcTo(w, radiusY, 1.62E07F, 5.4E06F);
        this.pathBuilder.close();
        Path path = this.pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        this.paths[0] = path;
        pathStroked[0] = false;
        pathModes[0] = 4;
        int index1 = 0 + 1;

        this.pathBuilder.moveTo(w, y1);
        this.pathBuilder.arcTo(w, radiusY, 0.0F, -5.4E06F);
        this.pathBuilder.lineTo(0.0F, 0.0F);
        this.pathBuilder.arcTo(w, radiusY, 1.62E07F, 5.4E06F);
        Path path1 = this.pathBuilder.takePath();
        path1.offset(bounds.left, bounds.top);
        this.paths[index1] = path1;
        pathStroked[index1] = true;
        pathModes[index1] = -1;
        int index2 = index1 + 1;

        // The arrow runs from (w, y1) by an arc to startAngle, through (x1, y4), the tip, (x1, y3)
        // and (x1, y2), then by an arc of sweepAngle; slot 3 ends with a line back to (w, y1)
        // instead of close.
        this.pathBuilder.moveTo(w, y1);
        this.pathBuilder.arcTo(x2, radiusY, 0.0F, startAngle);
        this.pathBuilder.lineTo(x1, y4);
        this.pathBuilder.lineTo(0.0F, tipY);
        this.pathBuilder.lineTo(x1, y3);
        this.pathBuilder.lineTo(x1, y2);
        this.pathBuilder.arcTo(x2, radiusY, startAngle, sweepAngle);
        this.pathBuilder.close();
        Path path2 = this.pathBuilder.takePath();
        path2.offset(bounds.left, bounds.top);
        this.paths[index2] = path2;
        pathStroked[index2] = false;
        pathModes[index2] = 0;
        int index3 = index2 + 1;

        this.pathBuilder.moveTo(w, y1);
        this.pathBuilder.arcTo(x2, radiusY, 0.0F, startAngle);
        this.pathBuilder.lineTo(x1, y4);
        this.pathBuilder.lineTo(0.0F, tipY);
        this.pathBuilder.lineTo(x1, y3);
        this.pathBuilder.lineTo(x1, y2);
        this.pathBuilder.arcTo(x2, radiusY, startAngle, sweepAngle);
        this.pathBuilder.lineTo(w, y1);
        Path path3 = this.pathBuilder.takePath();
        path3.offset(bounds.left, bounds.top);
        this.paths[index3] = path3;
        pathStroked[index3] = true;
        pathModes[index3] = -1;
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }

    @Override
    public int getAdjustCount() {
        return 3;
    }

    @Override
    public int getPathCount() {
        return 4;
    }
}
