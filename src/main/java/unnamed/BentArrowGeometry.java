package unnamed;

/**
 * Arrow rising from the bottom-left, bending to the right with a rounded corner, its head at the
 * top right. Adjust values in 100000ths of the shorter side: shaft width (25000), head width
 * (25000), head length (25000), bend radius (43750).
 */
public class BentArrowGeometry extends AbstractTrigShape {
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
				return 25000;
			case 3:
				return 43750;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	protected void buildPath() {
		int w = bounds.width();
		int h = bounds.height();
		int ss = Math.min(w, h);
		float a2 = clamp(0f, adjustValues[1], 50000f);
		float a1 = clamp(0f, adjustValues[0], a2 * 2);
		float a3 = clamp(0f, adjustValues[2], 50000f);
		float th = ss * a1 / 100000f;
		float aw2 = ss * a2 / 100000f;
		float dh2 = aw2 - th / 2;
		float ah = ss * a3 / 100000f;
		float bs = Math.min(w - ah, h - dh2);
		float bd = ss * clamp(0f, adjustValues[3], 100000f * bs / ss) / 100000f;
		float bd2 = Math.max(bd - th, 0f);
		float x3 = th + bd2;
		float x4 = w - ah;
		float y3 = dh2 + th;
		pathBuilder.moveTo(0, h);
		pathBuilder.lineTo(0, dh2 + bd);
		pathBuilder.addArc(bd, bd, 10800000f, 5400000f);
		pathBuilder.lineTo(x4, dh2);
		pathBuilder.lineTo(x4, 0);
		pathBuilder.lineTo(w, aw2);
		pathBuilder.lineTo(x4, y3 + dh2);
		pathBuilder.lineTo(x4, y3);
		pathBuilder.lineTo(x3, y3);
		pathBuilder.addArc(bd2, bd2, 16200000f, -5400000f);
		pathBuilder.lineTo(th, h);
		pathBuilder.close();
		paths[0] = pathBuilder.takePath();
		paths[0].offset(bounds.left, bounds.top);
		pathStroked[0] = true;
	}
}
