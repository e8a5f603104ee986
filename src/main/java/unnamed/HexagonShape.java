package unnamed;

/**
 * Hexagon with pointed left and right ends. Adjust value 0 is the inset of the ends, in 100000ths
 * of the shorter side (default 25000); adjust value 1 scales the height of the slanted sides, in
 * 100000ths (default 115470).
 */
public class HexagonShape extends AbstractTrigShape {
	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	public int getAdjustCount() {
		return 2;
	}

	@Override
	protected int getDefaultAdjust(int index) {
		switch (index) {
			case 0:
				return 25000;
			case 1:
				return 115470;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	protected void buildPath() {
		int w = bounds.width();
		int h = bounds.height();
		int ss = Math.min(w, h);
		float a = clamp(0f, adjustValues[0], 50000f * w / ss);
		float x1 = ss * a / 100000f;
		float dy1 = sinScaled(h / 2f * adjustValues[1] / 100000f, 3600000f);
		float y1 = h / 2f - dy1;
		float y2 = h / 2f + dy1;
		pathBuilder.moveTo(0, h / 2f);
		pathBuilder.lineTo(x1, y1);
		pathBuilder.lineTo(w - x1, y1);
		pathBuilder.lineTo(w, h / 2f);
		pathBuilder.lineTo(w - x1, y2);
		pathBuilder.lineTo(x1, y2);
		pathBuilder.close();
		paths[0] = pathBuilder.takePath();
		paths[0].offset(bounds.left, bounds.top);
		pathStroked[0] = true;
		textRect.set((int) (x1 / 2), (int) y1, (int) (w - x1 / 2), (int) y2);
		textRect.offset(bounds.left, bounds.top);
	}
}
