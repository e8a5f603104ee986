/*
 * Builds one closed, stroked outline for an arrow with heads at the left and right edges and one
 * rising from the top centre, joined by a horizontal shaft near the bottom. The adjust values are
 * clamped and scaled by the shorter side. The outline is traced from the left tip in local
 * coordinates, and then the path and the text band over the shaft are both offset to the bounds.
 */
package unnamed;

/**
 * Arrow with heads pointing left, right and up from a shaft along the bottom. Adjust values, in
 * 100000ths of the shorter side (each default 25000): shaft width, head width, head length.
 */
public class LeftRightUpArrowShape extends AbstractTrigShape {
	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	public int getAdjustCount() {
		return 3;
	}

	@Override
	protected int getDefaultAdjust(int index) {
		if (index < 0 || index > 2) {
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
		return 25000;
	}

	@Override
	protected void buildPath() {
		int w = bounds.width();
		int h = bounds.height();
		int ss = Math.min(w, h);
		// a2 is clamped first because it caps a1 at 2*a2 and a3 at (100000 - 2*a2)/2. For example,
		// with w=200, h=100 and the defaults: ss=100, x1=25, dx2=25, dx3=12.5 and y4=75, which
		// puts the tips at (0,75), (200,75) and (100,0).
		float a2 = clamp(0f, adjustValues[1], 50000f);
		float a1 = clamp(0f, adjustValues[0], a2 * 2);
		float a3 = clamp(0f, adjustValues[2], (100000f - a2 * 2) / 2);
		float hc = w / 2f;
		float x1 = ss * a3 / 100000f;
		float dx2 = ss * a2 / 100000f;
		float dx3 = ss * a1 / 200000f;
		float y2 = h - ss * a2 / 50000f;
		float y4 = h - dx2;
		float y3 = y4 - dx3;
		float y5 = y4 + dx3;
		pathBuilder.moveTo(0, y4);
		pathBuilder.lineTo(x1, y2);
		pathBuilder.lineTo(x1, y3);
		pathBuilder.lineTo(hc - dx3, y3);
		pathBuilder.lineTo(hc - dx3, x1);
		pathBuilder.lineTo(hc - dx2, x1);
		pathBuilder.lineTo(hc, 0);
		pathBuilder.lineTo(hc + dx2, x1);
		pathBuilder.lineTo(hc + dx3, x1);
		pathBuilder.lineTo(hc + dx3, y3);
		pathBuilder.lineTo(w - x1, y3);
		pathBuilder.lineTo(w - x1, y2);
		pathBuilder.lineTo(w, y4);
		pathBuilder.lineTo(w - x1, h);
		pathBuilder.lineTo(w - x1, y5);
		pathBuilder.lineTo(x1, y5);
		pathBuilder.lineTo(x1, h);
		pathBuilder.close();
		paths[0] = pathBuilder.takePath();
		paths[0].offset(bounds.left, bounds.top);
		pathStroked[0] = true;
		textRect.set((int) x1, (int) y3, (int) (w - x1), (int) y5);
		textRect.offset(bounds.left, bounds.top);
	}
}
