package unnamed;

/**
 * Band along the ellipse that fills the bounds, from the start angle clockwise to the end angle,
 * with an arrowhead at each end. Adjust values: band thickness in 100000ths of the shorter side
 * (12500), head length as an angle (1142319), end angle (20457681), start angle (11942319), both
 * in 60000ths of a degree, and head half-width in 100000ths of the shorter side (12500).
 */
public class LeftRightCircularArrowShape extends AbstractTrigShape {
	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	public int getAdjustCount() {
		return 5;
	}

	@Override
	protected int getDefaultAdjust(int index) {
		switch (index) {
			case 0:
			case 4:
				return 12500;
			case 1:
				return 1142319;
			case 2:
				return 20457681;
			case 3:
				return 11942319;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	protected void buildPath() {
		int w = bounds.width();
		int h = bounds.height();
		int ss = Math.min(w, h);
		float aw = ss * clamp(0f, adjustValues[4], 25000f) / 100000f;
		float th = ss * clamp(0f, adjustValues[0], adjustValues[4] * 2f) / 200000f;
		float rx = w / 2f - aw;
		float ry = h / 2f - aw;
		float st = adjustValues[3];
		float en = adjustValues[2];
		float sw = en - st;
		if (sw <= 0f) {
			sw += 21600000f;
		}
		float head = clamp(0f, adjustValues[1], sw / 2);
		float a1 = st + head;
		float a2 = en - head;
		float body = sw - 2 * head;
		pathBuilder.moveTo(x(rx + th, a1), y(ry + th, a1));
		pathBuilder.addArc(rx + th, ry + th, a1, body);
		pathBuilder.lineTo(x(rx + aw, a2), y(ry + aw, a2));
		pathBuilder.lineTo(x(rx, en), y(ry, en));
		pathBuilder.lineTo(x(rx - aw, a2), y(ry - aw, a2));
		pathBuilder.lineTo(x(rx - th, a2), y(ry - th, a2));
		pathBuilder.addArc(rx - th, ry - th, a2, -body);
		pathBuilder.lineTo(x(rx - aw, a1), y(ry - aw, a1));
		pathBuilder.lineTo(x(rx, st), y(ry, st));
		pathBuilder.lineTo(x(rx + aw, a1), y(ry + aw, a1));
		pathBuilder.close();
		paths[0] = pathBuilder.takePath();
		paths[0].offset(bounds.left, bounds.top);
		pathStroked[0] = true;
	}

	private float x(float r, float angle) {
		return bounds.width() / 2f + cosScaled(r, angle);
	}

	private float y(float r, float angle) {
		return bounds.height() / 2f + sinScaled(r, angle);
	}
}
