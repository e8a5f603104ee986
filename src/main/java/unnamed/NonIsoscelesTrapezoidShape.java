/*
 * Builds one closed trapezoid outline within bounds and a text rectangle inside it. The bottom
 * edge spans the full width, and the two top corners are pulled in from the left and right by
 * adjustments 0 and 1. Both adjustments are clamped to 0..50000*w/d, where d is the shorter side.
 */
package unnamed;

import android.graphics.Path;

public class NonIsoscelesTrapezoidShape extends AbstractTrigShape {
    protected PathBuilder pathBuilder = new PathBuilder();

    /**
     * Only two adjustments exist, indices 0 and 1, each defaulting to 25000. This matches
     * getAdjustCount. Any other index throws.
     */
    @Override
    protected int getDefaultAdjust(int adjIndex) {
        if (adjIndex == 0 || adjIndex == 1) {
            return 25000;
        }
        throw new IndexOutOfBoundsException(Integer.toString(adjIndex));
    }

    @Override
    protected void buildPath() {
        int h = this.bounds.height();
        int w = this.bounds.width();
        int d = Math.min(w, h);
        int sw6 = d / 6;
        int ss6 = d / 6;
        int ss16 = d / 16;
        int ss32 = d / 32;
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
        float a1 = this.adjustValues[0];
        float a2 = this.adjustValues[1];
        // Integer math runs before the float cast; for w=200, h=100 (d=100) the maximum is 100000.
        float max = (float) ((50000 * w) / d);
        float a12 = clamp(0.0f, a1, max);
        float a22 = clamp(0.0f, a2, max);
        float topRight2 = (((float) d) * a12) / 200000.0f;
        // The top-right x is w - d*a2/100000; with a2=25000 and the sizes above it is 200 - 25 =
        // 175.
        float topLeft2 = (((float) 0) + ((float) w)) - ((((float) d) * a22) / 100000.0f);
        float topRight3 = (((float) w) + topLeft2) / 2.0f;
        // The text top moves from 0 toward h/3 as the larger adjustment nears max; with a larger
        // adjustment of 25000 and the sizes above it is 33*25000/100000 = 8.25, truncated to 8.
        float minDiffSize2 = (((float) h3) * Math.max(a12, a22)) / max;
        this.textRect.set((int) ((((float) w3) * a12) / max), (int) minDiffSize2, (int) ((((float) 0) + ((float) w)) - ((((float) w3) * a22) / max)), h);
        // The text rectangle and the path are both built in local coordinates and then shifted by
        // the bounds origin.
        this.textRect.offset(this.bounds.left, this.bounds.top);
        // The path runs bottom-left, inset top-left, inset top-right, bottom-right, and close()
        // adds the bottom edge.
        this.pathBuilder.moveTo(0.0f, (float) h);
        this.pathBuilder.lineTo((((float) d) * a12) / 100000.0f, 0.0f);
        this.pathBuilder.lineTo(topLeft2, 0.0f);
        this.pathBuilder.lineTo((float) w, (float) h);
        this.pathBuilder.close();
        Path path = this.pathBuilder.getPath();
        path.offset((float) this.bounds.left, (float) this.bounds.top);
        // The path goes in slot 0, the only slot, matching getPathCount.
        this.paths[0] = path;
        this.pathStroked[0] = true;
        this.pathModes[0] = 0;
    }

    @Override
    public int getAdjustCount() {
        return 2;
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
