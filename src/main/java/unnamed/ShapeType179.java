package unnamed;

/**
 * Legacy accent callout 90 (type 179): the callout plus a vertical accent bar at the line's first
 * point (adjust value 0, in 21600ths of the width).
 */
public class ShapeType179 extends Callout90Geometry {
	@Override
	public int getPathCount() {
		return 3;
	}

	@Override
	protected void buildPath() {
		super.buildPath();
		addAccentBar(2, bounds.left + bounds.width() * adjustValues[0] / 21600f);
	}
}
