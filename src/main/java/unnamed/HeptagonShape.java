/*
 * Builds a seven-sided outline from the bounds and two scale adjustments. It then shifts the
 * outline to the bounds origin and sets the text box from the upper side corners down to the
 * bottom edge.
 */
package unnamed;

/**
 * Regular seven-sided polygon with a vertex at the top. Adjust values 0 and 1 scale its width and
 * height, in 100000ths (defaults 102572 and 105210).
 */
public class HeptagonShape extends AbstractTrigShape {
	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	public int getAdjustCount() {
		return 2;
	}

	@Override
	protected int getDefaultAdjust(int index) {
		switch (index) {
			case 0:
				return 102572;
			case 1:
				return 105210;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	protected void buildPath() {
		float hc = bounds.width() / 2f;
		float vc = bounds.height() / 2f;
		// With width 200, hc is 100 and the default 102572 gives swd2 102.572, so x1 = 100 -
		// 102.572 * 0.97493 ≈ 0, the left edge.
		float swd2 = hc * adjustValues[0] / 100000f;
		float shd2 = vc * adjustValues[1] / 100000f;
		// svc equals shd2, so the top vertex lands at 0; with height 200 and the default, y3 =
		// 105.21 + 0.90097 * 105.21 ≈ 200, the bottom edge.
		float svc = vc * adjustValues[1] / 100000f;
		float x1 = hc - swd2 * 0.97493f;
		float x2 = hc - swd2 * 0.78183f;
		float x3 = hc - swd2 * 0.43388f;
		float x4 = hc + swd2 * 0.43388f;
		float x5 = hc + swd2 * 0.78183f;
		float x6 = hc + swd2 * 0.97493f;
		float y1 = svc - shd2 * 0.62349f;
		float y2 = svc + shd2 * 0.22252f;
		float y3 = svc + shd2 * 0.90097f;
		// The vertices run clockwise on screen, starting from the left side point.
		pathBuilder.moveTo(x1, y2);
		pathBuilder.lineTo(x2, y1);
		pathBuilder.lineTo(hc, svc - shd2);
		pathBuilder.lineTo(x5, y1);
		pathBuilder.lineTo(x6, y2);
		pathBuilder.lineTo(x4, y3);
		pathBuilder.lineTo(x3, y3);
		pathBuilder.close();
		paths[0] = pathBuilder.takePath();
		// The points are local to the bounds, so this offset, like the text box offset below,
		// moves them to screen position.
		paths[0].offset(bounds.left, bounds.top);
		pathStroked[0] = true;
		textRect.set((int) x2, (int) y1, (int) x5, (int) y3);
		textRect.offset(bounds.left, bounds.top);
	}
}
