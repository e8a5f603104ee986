/*
 * Builds a circle-slash sign as one stroked path: an outer ellipse filling the bounds plus two
 * closed arcs cut from a smaller inner ellipse, leaving a diagonal bar between them. The adjust
 * value sets the ring thickness, and the arc angles come from the diagonal direction and half that
 * thickness. Points are computed from 0,0, then the path and text rectangle are shifted by
 * bounds.left and bounds.top.
 */
package unnamed;

import android.graphics.Path;

/**
 * Ellipse with two inner arc segments, sized by one adjustment.
 */
public class NoSmokingShape extends AbstractTrigShape {

	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	protected int getDefaultAdjust(int index) {
		switch (index) {
			case 0:
				return 18750;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	protected void buildPath() {
		final int height = bounds.height();
		final int width = bounds.width();
		final int min = Math.min(width, height);
		
		final int sixth = min / 6;
		final int eighth = min / 6;
		final int sixteenth = min / 16;
		final int thirdtysecond = min / 32;

        final int yHalf = height / 2;
        final int yThird = height / 3;
        final int yFourth = height / 4;
        final int yFifth = height / 5;
        final int ySixth = height / 6;
        final int yEighth = height / 8;

        final int xHalf = width / 2;
        final int xThird = width / 3;
        final int xFourth = width / 4;
        final int xFifth = width / 5;
        final int xSixth = width / 6;
        final int xEighth = width / 8;
        final int xTwelfth = width / 12;
        final int xThirtySecond = width / 32;
        
        final float a = clamp(0, adjustValues[0], 50000);
        // Ring thickness: a 200 x 200 box with the default 18750 gives x = 200 * 18750 / 100000 =
        // 37.5, so the inner radii xc and yc are 100 - 37.5 = 62.5.
        final float x = min * a / 100000f;

        final float xc = xHalf +  0 - x;
        final float yc = yHalf +  0 - x;

        final float dang1 = at2(width, height);
        // dang2 pairs the inner-ellipse radius along dang1 with half the thickness and becomes the
        // half-angle of the gap each arc leaves around the diagonal.
        final float dang2 = at2(xc * yc / magnitude3d(cosScaled(yc, dang1), sinScaled(xc, dang1), 0), x * 1.0f / 2.0f);

        // Each inner arc runs back half a turn less twice dang2, from dang2 short of the diagonal,
        // so the bar between them keeps its width along the diagonal.
        final float swAng = 2.0f * dang2 / 1.0f + -10800000f;
        final float stAng1 = at2(width, height) - dang2;
        final float stAng2 = 0f + stAng1 - 10800000f;

        // Same radius expression as inside dang2 but at stAng1, so x1, y1 is the point on the
        // inner ellipse where the first arc starts.
        final float radius = xc * yc / magnitude3d(cosScaled(yc, stAng1), sinScaled(xc, stAng1), 0);
        final float dx = cosScaled(radius, stAng1);
        final float dy = sinScaled(radius, stAng1);
        final float x1 = xHalf + dx - 0f;
        final float y1 = yHalf + dy - 0f;
        // The second start point mirrors the first through the centre, matching stAng2 lying half
        // a turn before stAng1.
        final float x2 = xHalf + 0 - dx;
        final float y2 = yHalf + 0 - dy;

        /* text rectangle */
        final float textDx = cosScaled(xHalf, 2700000f);
        // 2700000 is a quarter of the half-turn constant, so the text rectangle's corners sit at
        // an eighth of a turn on the outer ellipse.
        final float textDy = sinScaled(yHalf, 2700000f);

	    textRect.set((int)(xHalf + 0 - textDx), (int)(yHalf + 0 - textDy), (int)(textDx + xHalf - 0f), (int)(textDy + yHalf - 0f));
	    textRect.offset(bounds.left, bounds.top);

        /* outer ellipse */
	    pathBuilder.moveTo(0, yHalf);
	    // Four quarter-turn arcs starting from the left point trace the whole outer ellipse with
	    // radii xHalf and yHalf.
	    pathBuilder.addArc(xHalf, yHalf, 10800000, 5400000);
	    pathBuilder.addArc(xHalf, yHalf, 16200000, 5400000);
	    pathBuilder.addArc(xHalf, yHalf, 0, 5400000);
	    pathBuilder.addArc(xHalf, yHalf, 5400000, 5400000);
	    pathBuilder.close();
	    
        /* first inner arc */
	    pathBuilder.moveTo(x1, y1);
	    pathBuilder.addArc(xc, yc, stAng1, swAng);
	    // Closing each inner arc joins its end back to its start with a chord, forming the two
	    // regions on either side of the bar.
	    pathBuilder.close();
	    
        /* second inner arc */
	    pathBuilder.moveTo(x2, y2);
	    pathBuilder.addArc(xc, yc, stAng2, swAng);
	    pathBuilder.close();

		paths[0] = pathBuilder.takePath();
		paths[0].offset(bounds.left, bounds.top);
		// The ellipse and both arcs share this one stroked path with mode 0.
		pathStroked[0] = true;
		pathModes[0] = 0;
	}

	@Override
	public int getAdjustCount() {
		return 1;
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
