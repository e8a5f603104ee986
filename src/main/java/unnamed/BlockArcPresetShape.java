/*
 * Draws a block arc: a band between an outer ellipse, whose radii are half the bounds' width and
 * height, and an inner ellipse shrunk on both axes by a radius taken from the third adjust value.
 * buildPath clamps the three adjust values and works out the swing from the start angle to the end
 * angle. It then builds one closed path in local coordinates and shifts both the path and the text
 * rectangle to the bounds' origin.
 */
package unnamed;

import android.graphics.Path;

public class BlockArcPresetShape extends AbstractTrigShape {
    protected PathBuilder pathBuilder;
    
    public BlockArcPresetShape() {
        super();
        pathBuilder = new PathBuilder();
    }
    
    /**
     * A full turn is 21600000. The defaults start at half a turn, end at 0 and give an inner
     * radius of 25000, which is 25% of the shorter side. Indexes above 2 throw, matching
     * getAdjustCount.
     */
    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
            case 0:
                return 10800000;
            case 1:
                return 0;
            case 2:
                return 25000;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected boolean isFillDisabled() {
        // Returning false lets the band be filled.
        return false;
    }

    @Override
    public int getAdjustCount() {
        return 3;
    }
    
    @Override
    protected void buildPath() {
        int cy = bounds.height();
        int cw = bounds.width();
        int min = Math.min(cw, cy);
        int r80 = min / 6;
        int r81 = min /6;
        int r82 = min / 16;
        int r83 = min / 32;
        int halfH = cy / 2;
        int cy3 = cy / 3;
        int cy4 = cy / 4;
        int cy5 = cy / 5;
        int cy6 = cy / 6;
        int cy8 = cy / 8;
        int halfW = cw / 2;
        int cx3 = cw / 3;
        int cx4 = cw / 4;
        int cx5 = cw / 5;
        int cx6 = cw / 6;
        int cx8 = cw / 8;
        int cx12 = cw / 12;
        int cx32 = cw / 32;
        
        float startAngle = this.adjustValues[0];
        float endAngle = this.adjustValues[1];
        float radiusPercent = this.adjustValues[2];
        
        float correctedStartAngle = clamp(0.0f, startAngle, 21600000);
        float correctedEndAngle = clamp(0.0f, endAngle, 21600000);
        float correctedRadius = clamp(0.0f, radiusPercent, 50000);
                
        // Example with the defaults: start 10800000 and end 0 give -10800000, which becomes
        // 21600000 - 10800000 = 10800000, half a turn; equal angles give a full turn of 21600000
        // rather than nothing.
        float swingAngle = 0f + correctedEndAngle - correctedStartAngle;
        /* A non-positive swing wraps around by a full turn. */
        float wrappedSwingAngle = 21600000f + swingAngle - 0f;
        if (!(swingAngle > 0f))
            swingAngle = wrappedSwingAngle;
        float negativeSwingAngle = 0f - swingAngle;
        
        float ax = sinScaled(halfW, correctedStartAngle);
        float ay = cosScaled(halfH, correctedStartAngle);
        float adx = halfW;
        float ady = halfH;
        float bx = sinScaled(halfW, correctedEndAngle);
        float by = cosScaled(halfH, correctedEndAngle);
        float bdx = halfW;
        float bdy = halfH;
        
        // (ac, ad) and (be, bf) are the points where the outer arc starts and ends, and (boxdx,
        // boxdy) and (boxcx, boxcy) are the matching points on the inner arc. They set the text
        // box edges that the arc does not sweep past.
        float acx = cosAtanRatio(adx, ay, ax);
        float acy = sinAtanRatio(ady, ay, ax);
        float ac = 0f + acx+adx;
        float ad = 0f + acy+ady;
        float bex = cosAtanRatio(bdx, by, bx);
        float bey = sinAtanRatio(bdy, by, bx);
        float be = 0f + bex+bdx;
        float bf = 0f + bey+bdy;
        // The third adjust is in thousandths of a percent of the shorter side. On a 200 x 100
        // shape the default 25000 gives 100 * 25000 / 100000 = 25, so the inner radii are 75 and
        // 25 against outer radii of 100 and 50.
        float rx = min * correctedRadius / 100000f;
        float mexAndArx = halfW + 0 - rx;
        float mexAndArx2 = halfH + 0 - rx;
        float brx = sinScaled(mexAndArx, correctedEndAngle);
        float bry = cosScaled(mexAndArx2, correctedEndAngle);
        
        float drx = sinScaled(mexAndArx, correctedStartAngle);
        float dry = cosScaled(mexAndArx2, correctedStartAngle);
        
        float bcx = cosAtanRatio(mexAndArx, bry, brx);
        float bcy = sinAtanRatio(mexAndArx2, bry, brx);
        float dcx = cosAtanRatio(mexAndArx, dry, drx);
        float dcy = sinAtanRatio(mexAndArx2, dry, drx);
    
        float boxcx = 0f + halfW + bcx;
        float boxcy = 0f + bcy + halfH;
        float boxdx = 0f + dcx + halfW;
        float boxdy = 0f + dcy + halfH;
                
        float left = 0f;
        float top = 0f;
        float right = 0f;
        float bottom = 0f;
        
        // Each edge of the text box moves out to the shape's edge when the swing passes that
        // edge's angle: 0 for right, 5400000 for bottom, 10800000 for left and 16200000 for top,
        // with y growing downwards. Otherwise the edge goes to the extreme of the four arc end
        // points.
        float boxRight = Math.max(Math.max(ac, boxcx), Math.max(be, boxdx));
        if ((0f + swingAngle - (21600000f - correctedStartAngle) > 0f))
            right = cw;
        else
            right = boxRight;
        
        // A full turn is added so the distance from the start angle is positive. With the default
        // start of 10800000, the bottom test uses 27000000 - 10800000 = 16200000, which is more
        // than the swing of 10800000, so the bottom comes from the end points. The top test uses
        // 5400000, which the swing exceeds, so top becomes 0.
        float y = 5400000f - correctedStartAngle;
        if (!(y > 0f))
            y = 27000000f - correctedStartAngle;
        if ((0f + swingAngle - y > 0f)) {
            bottom = cy;
        } else {
            bottom = Math.max(Math.max(ad, boxcy), Math.max(bf, boxdy));
        }
        
        y = 10800000f - correctedStartAngle;
        if (!(y > 0f))
            y = 32400000f - correctedStartAngle;
        if ((0f + swingAngle - y > 0f)) {
            left = 0f;
        } else {
            left = Math.min(Math.min(ac, boxcx), Math.min(be, boxdx));
        }
        
        y = 16200000f - correctedStartAngle;
        if (!(y > 0f))
            y = 37800000f - correctedStartAngle;
        if ((0f + swingAngle - y > 0f)) {
            top = 0f;
        } else {
            top = Math.min(Math.min(ad, boxcy), Math.min(bf, boxdy));
        }
        
        float hcx = (boxdx+ac)/2;
        float hcy = (ad+boxdy)/2;
        float vcx = (be+boxcx)/2;
        float vcy = (bf+boxcy)/2;
        float deg45 = (0f + correctedStartAngle - 5400000f + (5400000f + correctedEndAngle - 0f)) /2f;
        
        
        textRect.set((int)left, (int)top, (int)right, (int)bottom);
        textRect.offset(bounds.left, bounds.top);
        
        // Outline order: the outer arc runs forward from the start angle, a straight line reaches
        // the inner arc's end point, and the inner arc runs back from the end angle by the same
        // swing. close then joins the inner start point back to (ac, ad).
        pathBuilder.moveTo(ac, ad);
        pathBuilder.addArc(halfW, halfH, correctedStartAngle, swingAngle);
        pathBuilder.lineTo(boxcx, boxcy);
        pathBuilder.addArc(mexAndArx, mexAndArx2, correctedEndAngle, negativeSwingAngle);
        pathBuilder.close();
        
        // Coordinates so far run from 0 to the bounds' size; the offset puts the path where the
        // shape is drawn, as textRect.offset does above.
        Path path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        
        this.paths[0] = path;
        this.pathStroked[0] = true;
        this.pathModes[0] = 0;
    }
    
    @Override
    public int getPathCount() {
        return 1;
    }
}
