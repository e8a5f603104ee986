package unnamed;

/**
 * Arc of the ellipse that fills the bounds, from the start angle (adjust value 0) clockwise to the
 * end angle (adjust value 1), both in 60000ths of a degree (defaults 16200000 and 0: the top-right
 * quarter). Path 0 fills the slice to the centre, path 1 strokes the arc.
 */
public class ArcGeometry extends AbstractTrigShape {
	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	public int getAdjustCount() {
		return 2;
	}

	@Override
	public int getPathCount() {
		return 2;
	}

	@Override
	protected int getDefaultAdjust(int index) {
		switch (index) {
			case 0:
				return 16200000;
			case 1:
				return 0;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	protected void buildPath() {
		float wd2 = bounds.width() / 2f;
		float hd2 = bounds.height() / 2f;
		float stAng = clamp(0f, adjustValues[0], 21599999f);
		float enAng = clamp(0f, adjustValues[1], 21599999f);
		float swAng = enAng - stAng;
		if (swAng <= 0f) {
			swAng += 21600000f;
		}
		float x1 = wd2 + cosScaled(wd2, stAng);
		float y1 = hd2 + sinScaled(hd2, stAng);
		for (int i = 0; i < 2; i++) {
			pathBuilder.moveTo(x1, y1);
			pathBuilder.addArc(wd2, hd2, stAng, swAng);
			if (i == 0) {
				pathBuilder.lineTo(wd2, hd2);
				pathBuilder.close();
			}
			paths[i] = pathBuilder.takePath();
			paths[i].offset(bounds.left, bounds.top);
			pathStroked[i] = i == 1;
			pathModes[i] = i == 0 ? 0 : -1;
		}
	}
}
