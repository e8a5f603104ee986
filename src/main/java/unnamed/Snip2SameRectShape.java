/*
 * Builds one closed, stroked outline for the current bounds from the two clamped adjust values,
 * then shifts it and textRect from the origin onto the bounds.
 */
package unnamed;

/**
 * Rectangle with both top corners snipped by adjust value 0 and both bottom corners by adjust
 * value 1, in 100000ths of the shorter side (defaults 16667 and 0).
 */
public class Snip2SameRectShape extends AbstractTrigShape {
	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	public int getAdjustCount() {
		return 2;
	}

	@Override
	protected int getDefaultAdjust(int index) {
		switch (index) {
			case 0:
				return 16667;
			case 1:
				return 0;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	protected void buildPath() {
		int w = bounds.width();
		int h = bounds.height();
		int ss = Math.min(w, h);
		// Clamping to 50000 keeps each cut at most half the shorter side; with w 300, h 120 and
		// the default 16667, tx is about 20.0.
		float tx = ss * clamp(0f, adjustValues[0], 50000f) / 100000f;
		float bx = ss * clamp(0f, adjustValues[1], 50000f) / 100000f;
		pathBuilder.moveTo(tx, 0);
		pathBuilder.lineTo(w - tx, 0);
		pathBuilder.lineTo(w, tx);
		pathBuilder.lineTo(w, h - bx);
		pathBuilder.lineTo(w - bx, h);
		pathBuilder.lineTo(bx, h);
		pathBuilder.lineTo(0, h - bx);
		pathBuilder.lineTo(0, tx);
		pathBuilder.close();
		paths[0] = pathBuilder.takePath();
		paths[0].offset(bounds.left, bounds.top);
		pathStroked[0] = true;
		// The inset is half of tx on the left, top and right, but half of bx at the bottom.
		textRect.set((int) (tx / 2), (int) (tx / 2), (int) (w - tx / 2), (int) (h - bx / 2));
		textRect.offset(bounds.left, bounds.top);
	}
}
