/*
 * Draws four corner tabs as separate stroked paths, each a quarter-turn arc of radius x closed
 * against one corner of the bounds. There are no adjust values: the tab size comes only from width
 * and height. The text rectangle is the bounds inset by x on every side, and each path is built
 * from 0,0 then shifted by bounds.left and bounds.top.
 */
package unnamed;

import android.graphics.Path;

/**
 * 
 * Corner tabs shape.
 */
public class PlaqueTabsShape extends AbstractTrigShape {

	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	protected int getDefaultAdjust(int index) {
		// No adjust values exist, so every index throws, consistent with getAdjustCount returning
		// 0.
		throw new IndexOutOfBoundsException(Integer.toString(index));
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
        
        final float shortLength = magnitude3d(width, height, 0);
        // Tab radius is one twentieth of magnitude3d(width, height, 0); if that returns 500, x =
        // 25, and y and x2 lie 25 short of the bottom and right edges.
        final float x = shortLength * 1 / 20;
        final float y = height + 0 - x;
        final float x2 = width + 0 - x;

	    // Insetting by the tab radius on each side keeps the text area out of the corner regions
	    // the tabs occupy.
	    textRect.set((int)x, (int)x, (int)x2, (int)y);
	    textRect.offset(bounds.left, bounds.top);

        /*topLeftCorner*/
        pathBuilder.moveTo(0, 0);
        // Top-left tab: a line from the corner to (x, 0), then a quarter-turn arc with both radii
        // x; close returns to the corner.
        pathBuilder.lineTo(x, 0);
	    pathBuilder.addArc(x, x, 0, 5400000);
	    pathBuilder.close();
	    
	    final Path p1 = pathBuilder.takePath();
	    p1.offset(bounds.left, bounds.top);
	    paths[0] = p1;
	    // All four tabs are stroked and use mode 0.
	    pathStroked[0] = true;
	    pathModes[0] = 0;
	    
	    /*bottomLeftCorner*/
	    pathBuilder.moveTo(0, y);
	    // Bottom-left tab starts x above the bottom-left corner, arcs, then runs a line into that
	    // corner.
	    pathBuilder.addArc(x, x, 16200000, 5400000);
	    pathBuilder.lineTo(0, height);
	    pathBuilder.close();
	    
	    final Path p2 = pathBuilder.takePath();
        p2.offset(bounds.left, bounds.top);
        paths[1] = p2;
        pathStroked[1] = true;
        pathModes[1] = 0;
        
        /*topRightCorner*/
	    pathBuilder.moveTo(width, 0);
	    pathBuilder.lineTo(width, x);
	    // Top-right tab runs down the right edge by x before its arc.
	    pathBuilder.addArc(x, x, 5400000, 5400000);
	    pathBuilder.close();
	    
	    final Path p3 = pathBuilder.takePath();
        p3.offset(bounds.left, bounds.top);
        paths[2] = p3;
        pathStroked[2] = true;
        pathModes[2] = 0;
        
        /*bottomRightCorner*/
	    pathBuilder.moveTo(x2, height);
	    // Bottom-right tab starts x left of the corner along the bottom edge.
	    pathBuilder.addArc(x, x, 10800000, 5400000);
	    pathBuilder.lineTo(width, height);
	    pathBuilder.close();
	    
	    final Path p4 = pathBuilder.takePath();
        p4.offset(bounds.left, bounds.top);
        paths[3] = p4;
        pathStroked[3] = true;
        pathModes[3] = 0;
	}

	@Override
	public int getAdjustCount() {
		return 0;
	}

	@Override
	public int getPathCount() {
		return 4;
	}

	@Override
	protected boolean isFillDisabled() {
		return false;
	}
}
