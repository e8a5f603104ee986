/*
 * Draws three paths on a grid of sixths of the bounds through the shared pathBuilder. Each path is
 * taken with takePath and offset into bounds before the next one starts. Slot 0 is an unstroked
 * closed outline with mode 0. Slot 1 is a stroked open arc starting at the bottom right. Slot 2 is
 * a stroked repeat of the slot 0 outline. The text rectangle spans one sixth to two thirds of the
 * width over the full height.
 */
package unnamed;

import android.graphics.Path;

public class FlowChartMagneticDrumShape extends AbstractTrigShape {
	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	protected int getDefaultAdjust(int id) {
		// The shape has no adjust values, since getAdjustCount returns 0, so every id is out of
		// range.
		throw new IndexOutOfBoundsException(Integer.toString(id));
	}

	@Override
	protected void buildPath() {
		// Index of the next slot in paths, pathStroked and pathModes.
		int path = 0;
		final int shortSide = Math.min(bounds.width(), bounds.height());

		int stripeWidth;
		int stripeHeight;
		int adj = shortSide / 6;
		int vt2 = shortSide / 6;
		stripeWidth = shortSide / 16;
		stripeHeight = shortSide / 32;
		
		// angle constants in 60000ths of a degree
		final int cd4 = 5400000;
		final int cd2 = 10800000;
		final int c3cd4 = 16200000;

		final int h2 = bounds.height() / 2;
		final int h3 = bounds.height() / 3;
		final int h4 = bounds.height() / 4;
		final int h5 = bounds.height() / 5;
		final int h6 = bounds.height() / 6;
		final int h8 = bounds.height() / 8;
		final int w2 = bounds.width() / 2;
		final int w3 = bounds.width() / 3;
		final int w4 = bounds.width() / 4;
		final int w5 = bounds.width() / 5;
		final int w6 = bounds.width() / 6;
		final int w8 = bounds.width() / 8;
		final int w12 = bounds.width() / 12;
		final int w32 = bounds.width() / 32;
		final int w2d3 = bounds.width() * 2 / 3;
		
		{
			// The rectangle is set relative to the shape and then moved into bounds; a width of
			// 600 gives x from 100 to 400 before the offset.
			textRect.set(w6, 0, w2d3, bounds.height());
			textRect.offset(bounds.left, bounds.top);
		}
		
		//minimal shape width and height
		float stepX, stepY;
		// Coordinates are counted in sixths, so 5 * stepX is five sixths of the width.
		stepX = (bounds.width() / 6f);
		stepY = (bounds.height() / 6f);

		{
			pathBuilder.moveTo(1 * stepX, 0 * stepY);
			pathBuilder.lineTo(5 * stepX, 0 * stepY);
			pathBuilder.addArc(1 * stepX, 3 * stepY, c3cd4, cd2);
			pathBuilder.lineTo(1 * stepX, 6 * stepY);
			pathBuilder.addArc(stepX * 1, stepY * 3, cd4, cd2);
			pathBuilder.close();

			// Builder coordinates start at the shape's own origin, so each taken path is offset by
			// bounds' top-left corner.
			Path p0 = pathBuilder.takePath();
			p0.offset(bounds.left, bounds.top);
			
			paths[path] = p0;

            // Post-increment stores the flag in the current slot and advances, so pathModes[path -
            // 1] addresses the same slot.
            pathStroked[path++] = false;
			pathModes[path - 1] = 0;
		}

        {
            stepX = bounds.width() / 6f;
            stepY = bounds.height() / 6f;
            // This path is only an arc from the bottom right; it is not closed.
            pathBuilder.moveTo(5 * stepX, 6 * stepY);
            pathBuilder.addArc(stepX * 1, stepY * 3, cd4, cd2);

			Path p1 = pathBuilder.takePath();
			p1.offset(bounds.left, bounds.top);
			paths[path] = p1;

            pathStroked[path++] = true;
			pathModes[path - 1] = -1;
		}

        stepX = bounds.width() / 6f;
        stepY = bounds.height() / 6f;
        {
            pathBuilder.moveTo(1 * stepX, 0 * stepY);
            pathBuilder.lineTo(5 * stepX, 0 * stepY);
            pathBuilder.addArc(1 * stepX, 3 * stepY, c3cd4, cd2);
            pathBuilder.lineTo(1 * stepX, 6 * stepY);
            pathBuilder.addArc(stepX * 1, stepY * 3, cd4, cd2);
            pathBuilder.close();

			Path p2 = pathBuilder.takePath();
			p2.offset(bounds.left, bounds.top);
			// Slot 2 repeats the slot 0 outline but stroked with mode -1, while slot 0 carries the
			// same outline unstroked.
			paths[path] = p2;

            pathStroked[path++] = true;
			pathModes[path - 1] = -1;
		}
	}

	@Override
	public int getAdjustCount() {
		return 0;
	}

	@Override
	public int getPathCount() {
		// Matches the three slots that buildPath fills.
		return 3;
	}

	@Override
	protected boolean isFillDisabled(){
		return false;
    }
}
