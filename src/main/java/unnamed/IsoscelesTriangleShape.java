package unnamed;

/**
 * Triangle with its base along the bottom and its apex on the top edge. Adjust value 0 places the
 * apex, in 100000ths of the width (default 50000, the middle).
 */
public class IsoscelesTriangleShape extends AbstractTrigShape {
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
		return 50000;
	}

	@Override
	protected void buildPath() {
		int w = bounds.width();
		int h = bounds.height();
		float a = clamp(0f, adjustValues[0], 100000f);
		float x2 = w * a / 100000f;
		pathBuilder.moveTo(0, h);
		pathBuilder.lineTo(x2, 0);
		pathBuilder.lineTo(w, h);
		pathBuilder.close();
		paths[0] = pathBuilder.takePath();
		paths[0].offset(bounds.left, bounds.top);
		pathStroked[0] = true;
		textRect.set((int) (x2 / 2), h / 2, (int) (x2 / 2 + w / 2), h);
		textRect.offset(bounds.left, bounds.top);
	}
}
