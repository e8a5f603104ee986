package unnamed;

/**
 * Legacy callout 1 (type 41): the bordered callout's line and box, with the box not outlined.
 */
public class ShapeType41 extends BorderCallout1Geometry {
	@Override
	protected void buildPath() {
		super.buildPath();
		pathStroked[1] = false;
	}
}
