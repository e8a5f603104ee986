package unnamed;

/**
 * Horizontal arrow with a head at each end. Adjust value 0 is the shaft's thickness, in 100000ths
 * of the height; adjust value 1 is each head's length, in 100000ths of the shorter side (both
 * default 50000).
 */
public class LeftRightArrowShape extends AbstractTrigShape {
	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	public int getAdjustCount() {
		return 2;
	}

	@Override
	protected int getDefaultAdjust(int index) {
		if (index < 0 || index > 1) {
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
		return 50000;
	}

	@Override
	protected void buildPath() {
		int w = bounds.width();
		int h = bounds.height();
		int ss = Math.min(w, h);
		float a1 = clamp(0f, adjustValues[0], 100000f);
		float a2 = clamp(0f, adjustValues[1], 50000f * w / ss);
		float x2 = ss * a2 / 100000f;
		float x3 = w - x2;
		float dy = h * a1 / 200000f;
		float y1 = h / 2f - dy;
		float y2 = h / 2f + dy;
		pathBuilder.moveTo(0, h / 2f);
		pathBuilder.lineTo(x2, 0);
		pathBuilder.lineTo(x2, y1);
		pathBuilder.lineTo(x3, y1);
		pathBuilder.lineTo(x3, 0);
		pathBuilder.lineTo(w, h / 2f);
		pathBuilder.lineTo(x3, h);
		pathBuilder.lineTo(x3, y2);
		pathBuilder.lineTo(x2, y2);
		pathBuilder.lineTo(x2, h);
		pathBuilder.close();
		paths[0] = pathBuilder.takePath();
		paths[0].offset(bounds.left, bounds.top);
		pathStroked[0] = true;
		textRect.set((int) (x2 / 2), (int) y1, (int) (w - x2 / 2), (int) y2);
		textRect.offset(bounds.left, bounds.top);
	}
}
