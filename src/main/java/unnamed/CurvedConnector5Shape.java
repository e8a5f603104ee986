package unnamed;

/**
 * Curved connector from the top-left to the bottom-right corner, in four S-bends through x = adjust
 * value 0, y = adjust value 1 and x = adjust value 2 (100000ths of the width or height, each
 * default 50000).
 */
public class CurvedConnector5Shape extends AbstractTrigShape {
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
		return 50000;
	}

	@Override
	protected boolean isFillDisabled() {
		return true;
	}

	@Override
	protected void buildPath() {
		int w = bounds.width();
		int h = bounds.height();
		float x1 = w * adjustValues[0] / 100000f;
		float y2 = h * adjustValues[1] / 100000f;
		float x3 = w * adjustValues[2] / 100000f;
		float x2 = (x1 + x3) / 2;
		pathBuilder.moveTo(0, 0);
		pathBuilder.cubicTo(x1 / 2, 0, x1, y2 / 4, x1, y2 / 2);
		pathBuilder.cubicTo(x1, y2 * 3 / 4, (x1 + x2) / 2, y2, x2, y2);
		pathBuilder.cubicTo((x2 + x3) / 2, y2, x3, (y2 * 3 + h) / 4, x3, (y2 + h) / 2);
		pathBuilder.cubicTo(x3, (y2 + h * 3) / 4, (x3 + w) / 2, h, w, h);
		paths[0] = pathBuilder.takePath();
		paths[0].offset(bounds.left, bounds.top);
		pathStroked[0] = true;
		pathModes[0] = -1;
		startPoint.set(bounds.left, bounds.top);
		startAngle = 0f;
		endPoint.set(bounds.right, bounds.bottom);
		endAngle = 180f;
	}
}
