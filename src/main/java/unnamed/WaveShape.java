/*
 * Draws a wave banner as one closed path: a cubic curve along the top, a straight line down the
 * right side, a cubic curve back along the bottom, and a closing line. Adjustment 0 sets the wave
 * depth as a fraction of height in 1/100000 units, and adjustment 1 shifts the bottom edge
 * sideways against the top. buildPath derives every point from these two values and also sets the
 * text rectangle.
 */
package unnamed;

import android.graphics.Path;

public class WaveShape extends AbstractTrigShape {

	protected PathBuilder pathBuilder = new PathBuilder();
	
	@Override
	protected int getDefaultAdjust(int idx) {
		// Returns 12500 for adjustment 0 and 0 for adjustment 1; any other index throws.
		switch (idx) {
		case 0: return 12500;
		case 1: return 0;
		default: throw new IndexOutOfBoundsException(Integer.toString(idx));
		}
	}

	@Override
	protected void buildPath() {
		int h = bounds.height();
		int w = bounds.width();
		
		 int minWH = (w < h) ? w : h;
         int  iwd6 = minWH / 6;
         int  ihd6 = minWH / 6;
         int  ihd8 = minWH / 16;
         int  ihd16 = minWH / 32;


        int cd2       = h / 2;
        int cd3       = h / 3;
        int cd4       = h / 4;
        int cd5       = h / 5;
        int cd6       = h / 6;
        int cd8       = h / 8;
        int cw2       = w / 2;
        int cw3       = w / 3;
        int cw4       = w / 4;
        int cw5       = w / 5;
        int cw6       = w / 6;
        int cw8       = w / 8;
        int cw12      = w / 12;
        int cw16      = w / 32;

		float adjVal1 = adjustValues[0];
		float adjVal2 = adjustValues[1];


        adjVal1 = clamp(0, adjVal1, 20000);
        adjVal2 = clamp(-10000, adjVal2, 10000);

        // With h 200 and adjustment 0 at 12500: y1 is 25 and dy2 is 83.33, so the top control
        // points sit at -58.33 and 108.33, and the bottom edge is at y4 175.
        float y1 = h*adjVal1/100000.0f;
        float dy2 = y1*10/3.0f;
        float y2 = y1-dy2;
        float y3 = y1+dy2;
        float y4 = h-y1;
        float y5 = y4-dy2;
        float y6 = y4+dy2;

		float x2 = w*(adjVal2)/100000.0f;
		float x1 = (adjVal2)*w/50000.0f;
		float x2d = (((x2)>=0?(x2):(-(x2)))); 
		// This parses as (x1 > 0) ? 0 : x1, so dx1 keeps the negative part of the shift and x1
		// keeps the positive part. Example: with w 400 and x1 40, the top runs from 0 to 360 and
		// the bottom from 400 back to 40.
		float dx1= 0.0f + x1>0?0.0f:x1;
		float x3=0.0f - dx1;
		x1 = x1>0?x1:0.0f;
		float x5=w + 0 - x1;
		float x4 = (dx1+x5)/3.0f;
		float x6 = x3+x4-0.0f;
		float x7 = (x6+x5)/2.0f;
		float x8 = x1+0.0f-0.0f;
		float x9 = dx1+w-0.0f;
		float x10= x4+x8-0.0f;
		float x11 = (x10+x9)/2.0f;
		float x12 = w-x2d;
		float x13 = cw2+x2-0.0f;
		float x14 = cw2+0-x2;

		pathBuilder.moveTo(x3, y1);

        pathBuilder.cubicTo(x6, y2, x7, y3, x5, y1);
        pathBuilder.lineTo(x9, y4);
        pathBuilder.cubicTo(x11, y6, x10, y5, x8, y4);
        pathBuilder.close();
		
    	// Points are computed from the origin, and the finished path is then moved to the corner
    	// of bounds.
    	Path path = pathBuilder.takePath();
    	path.offset(bounds.left, bounds.top);
    	
    	paths[0] = path;
    	pathStroked[0] = true;
    	pathModes[0] = 0;

        int  txL  = (int) Math.max(x3, x8);
        int  txR  = (int) Math.min(x5, x9);
        // The text box is inset by twice y1 at top and bottom (50 and 150 for h 200 with
        // adjustment 0 at 12500). Horizontally it spans only where the top and bottom edges
        // overlap.
        float txTop = adjVal1 * h / 50000.0f;
        int  txT  = (int) txTop;
        int  txB  = (int) (h - txTop);
        textRect.set(txL, txT, txR, txB);
        textRect.offset(bounds.left,bounds.top);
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
