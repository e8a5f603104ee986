/*
 * Computes a curved arrow for the current bounds. Three adjustment values are clamped against the
 * smaller side m and set the band thickness, the head width and the head length. From them come
 * arc radii, head corner points and arc angles. The one pathBuilder then emits four paths in
 * order: a closed band of two arcs, that band stroked, a closed body-and-head outline that is
 * filled, and the same outline stroked. Each path is shifted by the bounds' left and top, and its
 * stroke flag and mode go into the arrays shared with the base class.
 */
package unnamed;

/**
 * Preset shape with three adjustments, drawn as four paths.
 */
public class CurvedUpArrowShape extends AbstractTrigShape {
	/**
	 * Path building system.
	 */
	protected PathBuilder pathBuilder = new PathBuilder();

	/** {@inheritDoc} */
	@Override
	public int getAdjustCount() {
		return 3;
	}

	/** {@inheritDoc} */
	@Override
	public int getPathCount() {
		return 4;
	}

	/** {@inheritDoc} */
	@Override
	protected boolean isFillDisabled() {
		return false;
	}

	/** {@inheritDoc} */
	@Override
	protected int getDefaultAdjust(int index) {
		switch (index) {
		case 0:
			return 12500 * 2;
		case 1:
			return 50000;
		case 2:
			return 12500 * 2;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void buildPath() {
		int height = bounds.height();
		int width = bounds.width();

		int m = Math.min(width, height);
		int cd4 = m / 6;
		int cd5 = m / 6;
		int cd6 = m / 16;
		int cd7 = m / 32;

		// Extents
		int hd2 = height / 2;
		int hd3 = height / 3;
		int hd4 = height / 4;
		int hd5 = height / 5;
		int hd6 = height / 6;
		int hd8 = height / 8;

		int wd2 = width / 2;
		int wd3 = width / 3;
		int wd4 = width / 4;
		int wd5 = width / 5;
		int wd6 = width / 6;
		int wd8 = width / 8;
		int wd12 = width / 12;
		int wd32 = width / 32;

		// Variables
		float a1 = adjustValues[0];
		float a2 = adjustValues[1];
		float a3 = adjustValues[2];

		// The upper limit uses integer division. With width 2000 and height 1000, m is 1000 and a2
		// may go up to 100000, so wider shapes allow a wider head.
		float b1 = clamp(0f, a2, 50000 * width / m);
		// Adjustments are in 1/100000 of m. With m 1000 and the default a1 of 25000, f1 is 250.
		float f1 = clamp(0f, a1, 100000f) * m / 100000;
		float f2 = b1 * m / 100000;

		// Arc radius and arrow head
		float radiusX = wd2 + 0 - (f1 + f2) / 4.0F;
		float diameterX = 2.0F * radiusX / 1.0F;
		// The square root is truncated to an int before scaling, so innerDy moves in whole steps.
		// A negative radicand gives NaN, which the int cast turns into 0.
		float innerDy = (float) (int) Math.sqrt(diameterX * diameterX / 1.0F + 0.0F - f1 * f1 / 1.0F)
				* height / diameterX;
		// This cap keeps headLength, which is m * a3 / 100000, from exceeding innerDy.
		a3 = clamp(0.0F, a3, 100000.0F * innerDy / m);
		float headLength = m * a3 / 100000.0F;
		float innerRight = radiusX + f1 - 0.0F;
		float headDx = (int) Math.sqrt(height * height / 1 + 0.0F - headLength * headLength / 1.0F)
				* radiusX / height;
		float headRight = innerRight + headDx - 0.0F;
		float headOverhang = (0.0F + f2 - f1) * 1.0F / 2.0F;
		float headLeft = radiusX + headDx - 0.0F + 0.0F - headOverhang;
		float headOuterRight = headOverhang + headRight - 0.0F;
		float tipX = width + 0 - f2 * 1.0F / 2.0F;
		float headY = 0.0F + headLength - 0.0F;
		float headBaseY = height + 0 - headY;

		// Angles
		float angle1 = atanRatio(headLength, headDx) + 5.4E06F - 0.0F;
		float angle1Neg = 0.0F - angle1;
		float arrowDepth = 0.0F + innerDy - 0.0F;
		float midX = (innerRight + radiusX) / 2.0F;
		float angle2 = atanRatio(innerDy, 1.0F * f1 / 2.0F);
		float sweep1 = 0.0F + angle2 - angle1;
		float sweep1Neg = 0.0F - sweep1;
		float sweep2 = 5.4E06F - angle1;
		float angleSum = angle1 + angle2 - 0.0F;
		float angle3 = 5.4E06F - angle2;

		textRect.set(0, 0, width, height);
		textRect.offset(bounds.left, bounds.top);

		// Paths 0 and 1 trace the same two arcs joined by a line to (f1, 0). Path 0 is closed and
		// filled, while path 1 is left open and only stroked.
		pathBuilder.moveTo(radiusX, height);
		pathBuilder.arcTo(radiusX, height, 5.4E06F, 5.4E06F);
		pathBuilder.lineTo(f1, 0.0F);
		pathBuilder.arcTo(radiusX, height, 1.08E07F, -5.4E06F);
		pathBuilder.close();
		paths[0] = pathBuilder.build();
		paths[0].offset(bounds.left, bounds.top);
		pathStroked[0] = false;
		pathModes[0] = 4;

		pathBuilder.moveTo(radiusX, height);
		pathBuilder.arcTo(radiusX, height, 5.4E06F, 5.4E06F);
		pathBuilder.lineTo(f1, 0.0F);
		pathBuilder.arcTo(radiusX, height, 1.08E07F, -5.4E06F);
		paths[1] = pathBuilder.build();
		paths[1].offset(bounds.left, bounds.top);
		pathStroked[1] = true;
		pathModes[1] = -1;

		// Paths 2 and 3 repeat the same commands: the inner arc, then the head corners up to tipX
		// on the top edge, then the arc back. Path 2 is filled and path 3 is stroked.
		pathBuilder.moveTo(radiusX, height);
		pathBuilder.arcTo(radiusX, headBaseY, angle3, sweep1);
		pathBuilder.lineTo(headLeft, headY);
		pathBuilder.lineTo(tipX, 0.0F);
		pathBuilder.lineTo(headOuterRight, headY);
		pathBuilder.lineTo(headRight, headY);
		pathBuilder.arcTo(radiusX, headBaseY, sweep2, angle1);
		pathBuilder.close();
		paths[2] = pathBuilder.build();
		paths[2].offset(bounds.left, bounds.top);
		pathStroked[2] = false;
		pathModes[2] = 0;

		pathBuilder.moveTo(radiusX, height);
		pathBuilder.arcTo(radiusX, headBaseY, angle3, sweep1);
		pathBuilder.lineTo(headLeft, headY);
		pathBuilder.lineTo(tipX, 0.0F);
		pathBuilder.lineTo(headOuterRight, headY);
		pathBuilder.lineTo(headRight, headY);
		pathBuilder.arcTo(radiusX, headBaseY, sweep2, angle1);
		pathBuilder.close();
		paths[3] = pathBuilder.build();
		paths[3].offset(bounds.left, bounds.top);
		pathStroked[3] = true;
		pathModes[3] = -1;
	}
}
