package unnamed;

/**
 * A three-segment callout with an accent bar: the callout's box and line, plus a vertical bar at
 * the line's first point (adjust value 1, in 100000ths of the width).
 */
public class AccentCallout3Shape extends Callout3Shape {
	@Override
	public int getPathCount() {
		return 3;
	}

	@Override
	protected void buildPath() {
		super.buildPath();
		addAccentBar(2, bounds.left + bounds.width() * adjustValues[1] / 100000f);
	}
}
