/*
 * Builds a bevelled rectangle as six paths: an inner rectangle inset on every side, four trapezoid
 * faces joining it to the outer edges, and an outline path. buildPath lays out all geometry from
 * 0,0 using the bounds and the single adjust value, then shifts each path and the text rectangle
 * by bounds.left and bounds.top. The five faces are filled without stroke, while the last path is
 * stroke-only.
 */
package unnamed;

import android.graphics.Path;

/**
 * Rectangle with an inset inner rectangle and four side faces.
 */
public class BevelPresetShape extends AbstractTrigShape {

	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	protected int getDefaultAdjust(int index) {
		switch (index) {
			case 0:
				return 12500;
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
        
        // The adjust value is clamped to 0..50000, so the inset computed next is at most half the
        // shorter side.
        final float a = clamp(0, adjustValues[0], 50000);
        // Inset in pixels is min * a / 100000: a 200 x 100 box with the default 12500 gives x =
        // 100 * 12500 / 100000 = 12.5, so x4 = 187.5 and y4 = 87.5.
        final float x = min * a / 100000f;
        final float x4 = width + 0 - x;
        final float y4 = height + 0 - x;
	    
        // The text area is the inner rectangle truncated to int; the example gives (12, 12, 187,
        // 87) before the offset.
        textRect.set((int)x, (int)x, (int)x4, (int)y4);
	    textRect.offset(bounds.left, bounds.top);
        
	    /*insideShape*/
	    pathBuilder.moveTo(x, x);
	    // The inner face collapses to a line or a point once the inset reaches half the shorter
	    // side.
	    pathBuilder.lineTo(x4, x);
	    pathBuilder.lineTo(x4, y4);
	    pathBuilder.lineTo(x, y4);
	    pathBuilder.close();
	    
	    paths[0] = pathBuilder.takePath();
	    paths[0].offset(bounds.left, bounds.top);
        pathStroked[0] = false;
        pathModes[0] = 0;

        /*topShape*/
	    pathBuilder.moveTo(0, 0);
	    // Top face: a trapezoid from the outer top edge down to the inner top edge.
	    pathBuilder.lineTo(width, 0);
	    pathBuilder.lineTo(x4, x);
	    pathBuilder.lineTo(x, x);
	    pathBuilder.close();

        final Path p = pathBuilder.takePath();
        p.offset(bounds.left, bounds.top);
        paths[1] = p;
        pathStroked[1] = false;
        // Each face gets its own pathModes value: inner 0, left 1, top 2, right 3, bottom 4.
        pathModes[1] = 2;
	    /*bottomShape*/
	    pathBuilder.moveTo(0, height);
	    pathBuilder.lineTo(x, y4);
	    pathBuilder.lineTo(x4, y4);
	    pathBuilder.lineTo(width, height);
	    pathBuilder.close();
	    
	    final Path p1 = pathBuilder.takePath();
        p1.offset(bounds.left, bounds.top);
        paths[2] = p1;
        pathStroked[2] = false;
        pathModes[2] = 4;
	    /*leftShape*/
	    pathBuilder.moveTo(0, 0);
	    pathBuilder.lineTo(x, x);
	    pathBuilder.lineTo(x, y4);
	    pathBuilder.lineTo(0, height);
	    pathBuilder.close();
	    
        final Path p2 = pathBuilder.takePath();
        p2.offset(bounds.left, bounds.top);
        paths[3] = p2;
        pathStroked[3] = false;
        pathModes[3] = 1;
	    /*rightShape*/
	    pathBuilder.moveTo(width, 0);
	    pathBuilder.lineTo(width, height);
	    pathBuilder.lineTo(x4, y4);
	    pathBuilder.lineTo(x4, x);
	    pathBuilder.close();
	    
        final Path p3 = pathBuilder.takePath();
        p3.offset(bounds.left, bounds.top);
        paths[4] = p3;
        pathStroked[4] = false;
        pathModes[4] = 3;
	    
	    /*outerOutline*/
	    pathBuilder.moveTo(0, 0);
	    // The outline path holds three sets of subpaths in one builder run: the outer rectangle,
	    // the inner rectangle and the four corner diagonals.
	    pathBuilder.lineTo(width, 0);
	    pathBuilder.lineTo(width, height);
	    pathBuilder.lineTo(0, height);
	    pathBuilder.close();
	    
	    /*innerOutline*/
	    pathBuilder.moveTo(x, x);
	    pathBuilder.lineTo(x4, x);
	    pathBuilder.lineTo(x4, y4);
	    pathBuilder.lineTo(x, y4);
	    pathBuilder.close();
	    
	    /*corner edges*/
	    pathBuilder.moveTo(0, 0);
	    // The corner diagonals are open moveTo/lineTo pairs with no close, so they show only as
	    // strokes.
	    pathBuilder.lineTo(x, x);
	    
	    pathBuilder.moveTo(0, height);
	    pathBuilder.lineTo(x, y4);
	    
	    pathBuilder.moveTo(width, 0);
	    pathBuilder.lineTo(x4, x);
	    
	    pathBuilder.moveTo(width, height);
	    pathBuilder.lineTo(x4, y4);
	    
		final Path p4 = pathBuilder.takePath();
        p4.offset(bounds.left, bounds.top);
        paths[5] = p4;
        // Only this path is stroked, with mode -1; the face paths have pathStroked false.
        pathStroked[5] = true;
        pathModes[5] = -1;
	}

	@Override
	public int getAdjustCount() {
		return 1;
	}

	@Override
	public int getPathCount() {
		return 6;
	}

	@Override
	protected boolean isFillDisabled() {
		return false;
	}
}
