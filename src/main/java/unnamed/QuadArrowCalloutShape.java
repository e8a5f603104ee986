/*
 * Draws the outline of a central box with an arrow pointing out of each side, sized to the shape's
 * bounds and four adjust values. buildPath clamps the adjust values, derives the arrow and box
 * coordinates, and traces them as one closed polygon. The path is offset into bounds, and the text
 * rectangle is set to the box.
 */
package unnamed;

/**
 * Callout box in the centre with an arrow pointing out of each side. Adjust values, in 100000ths
 * of the shorter side: shaft width (18515), head width (18515), head length (18515); then the
 * box's size in 100000ths of the width and height (48123).
 */
public class QuadArrowCalloutShape extends AbstractTrigShape {
	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	public int getAdjustCount() {
		return 4;
	}

	@Override
	protected int getDefaultAdjust(int index) {
		switch (index) {
			case 0:
			case 1:
			case 2:
				return 18515;
			case 3:
				return 48123;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	protected void buildPath() {
		int w = bounds.width();
		int h = bounds.height();
		int ss = Math.min(w, h);
		float hc = w / 2f;
		float vc = h / 2f;
		// The order of the clamps matters. a2 is clamped first because a1's upper limit is 2*a2
		// and a3's is 50000-a2, and a4 then sits between a1 and 100000-2*a3.
		float a2 = clamp(0f, adjustValues[1], 50000f);
		float a1 = clamp(0f, adjustValues[0], a2 * 2);
		float a3 = clamp(0f, adjustValues[2], 50000f - a2);
		float a4 = clamp(a1, adjustValues[3], 100000f - a3 * 2);
		float dx2 = ss * a2 / 100000f;
		float dx3 = ss * a1 / 200000f;
		float ah = ss * a3 / 100000f;
		// With w=400, h=200 and the default values: ss=200, dx2=ah=37.03, dx3=18.515. The box then
		// runs from x2=103.754 to x7=296.246 and from y2=51.877 to y7=148.123.
		float x2 = hc - w * a4 / 200000f;
		float x7 = hc + w * a4 / 200000f;
		float y2 = vc - h * a4 / 200000f;
		float y7 = vc + h * a4 / 200000f;
		// There are 32 points, starting at the left arrow's tip and passing the top, right and
		// bottom tips in turn.
		float[] pts = { 0, vc, ah, vc - dx2, ah, vc - dx3, x2, vc - dx3, x2, y2, hc - dx3, y2, hc - dx3, ah,
				hc - dx2, ah, hc, 0, hc + dx2, ah, hc + dx3, ah, hc + dx3, y2, x7, y2, x7, vc - dx3, w - ah,
				vc - dx3, w - ah, vc - dx2, w, vc, w - ah, vc + dx2, w - ah, vc + dx3, x7, vc + dx3, x7, y7,
				hc + dx3, y7, hc + dx3, h - ah, hc + dx2, h - ah, hc, h, hc - dx2, h - ah, hc - dx3, h - ah,
				hc - dx3, y7, x2, y7, x2, vc + dx3, ah, vc + dx3, ah, vc + dx2 };
		pathBuilder.moveTo(pts[0], pts[1]);
		for (int i = 2; i < pts.length; i += 2) {
			pathBuilder.lineTo(pts[i], pts[i + 1]);
		}
		pathBuilder.close();
		paths[0] = pathBuilder.takePath();
		paths[0].offset(bounds.left, bounds.top);
		pathStroked[0] = true;
		// The int casts truncate, so the text area can be up to a pixel smaller than the box.
		textRect.set((int) x2, (int) y2, (int) x7, (int) y7);
		textRect.offset(bounds.left, bounds.top);
	}
}
