package unnamed;

/**
 * Parallelogram leaning right. Adjust value 0 is the horizontal offset of the top edge, in
 * 100000ths of the shorter side (default 25000).
 */
public class ParallelogramShape extends AbstractTrigShape {
	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	public int getAdjustCount() {
		return 1;
	}

	@Override
	protected int getDefaultAdjust(int index) {
		if (index != 0) {
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
		return 25000;
	}

	@Override
	protected void buildPath() {
		int w = bounds.width();
		int h = bounds.height();
		int ss = Math.min(w, h);
		float a = clamp(0f, adjustValues[0], 100000f * w / ss);
		float x2 = ss * a / 100000f;
		pathBuilder.moveTo(0, h);
		pathBuilder.lineTo(x2, 0);
		pathBuilder.lineTo(w, 0);
		pathBuilder.lineTo(w - x2, h);
		pathBuilder.close();
		paths[0] = pathBuilder.takePath();
		paths[0].offset(bounds.left, bounds.top);
		pathStroked[0] = true;
		textRect.set((int) (x2 / 2), 0, (int) (w - x2 / 2), h);
		textRect.offset(bounds.left, bounds.top);
	}
}
