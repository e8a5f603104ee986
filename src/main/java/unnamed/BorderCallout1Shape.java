/*
 * Builds the two paths of a bordered one-segment callout from four adjust values: a stroked
 * rectangle filling the bounds, and an open line between two points scaled from the adjusts.
 */
package unnamed;

import android.graphics.Path;

/**
 * Rectangle with an unfilled callout line of one segment. Adjust values are
 * given as y, x pairs in 1/100000 of the shape size.
 */
public class BorderCallout1Shape extends AbstractTrigShape {
	protected PathBuilder pathBuilder = new PathBuilder();

	/**
	 * Indexes outside 0 to 3 throw IndexOutOfBoundsException, matching the four values reported by
	 * getAdjustCount.
	 */
	@Override
	protected int getDefaultAdjust(int index) {
		switch (index) {
		default:
			throw new IndexOutOfBoundsException(Integer.toString(index));
		case 0:
			return 18750;
		case 1:
			return -8333;
		case 2:
			return 112500;
		case 3:
			return -38333;
		}
	}

	@Override
	protected void buildPath() {
		int h = bounds.height();
		int w = bounds.width();
		int min = Math.min(w, h);
		int xMarg = min / 6;
		int yMarg = min / 6;
		int xMarg2 = min / 16;
		int yMarg2 = min / 32;
		int xRight = w / 2;
		int xCenterLeft = w / 3;
		int xCenterRight = w / 4;
		int xLeft = w / 5;
		int yBot = h / 2;
		int yCenterBot = h / 3;
		int yCenterTop = h / 4;
		int yTop = h / 5;
		float adj0 = adjustValues[0];
		float adj1 = adjustValues[1];
		float adj2 = adjustValues[2];
		float adj3 = adjustValues[3];
		// Even indexes scale by height and odd indexes by width, out of 100000. With the defaults
		// on a 300x200 box, the line runs from (-25, 37.5) to (-115, 225), that is, left of and
		// below the rectangle.
		float vdha4 = (adj0 * h) / 100000.0F;
		float vdha3 = (adj1 * w) / 100000.0F;
		float vdha2 = (adj2 * h) / 100000.0F;
		float vdha1 = (adj3 * w) / 100000.0F;
		textRect.set(0, 0, w, h);
		textRect.offset(bounds.left, bounds.top);
		// Points are built relative to the shape's origin, and each finished path is then offset
		// by bounds.left and bounds.top.
		pathBuilder.moveTo(0, 0);// 0
		pathBuilder.lineTo(w, 0);// 1
		pathBuilder.lineTo(w, h);// 2
		pathBuilder.lineTo(0, h);// 3
		pathBuilder.close();
		Path path = pathBuilder.takePath();
		path.offset(bounds.left, bounds.top);
		paths[0] = path;
		pathStroked[0] = true;
		pathModes[0] = 0;
		int fIdx = 1;
		// The second path is never closed and gets mode -1, unlike the rectangle's 0.
		pathBuilder.moveTo(vdha3, vdha4);// 0
		pathBuilder.lineTo(vdha1, vdha2);// 1
		path = pathBuilder.takePath();
		path.offset(bounds.left, bounds.top);
		paths[fIdx] = path;
		pathStroked[fIdx] = true;
		pathModes[fIdx++] = -1;
	}

	@Override
	public int getAdjustCount() {
		return 4;
	}

	@Override
	public int getPathCount() {
		return 2;
	}

	@Override
	protected boolean isFillDisabled() {
		return false;
	}
}
