package unnamed;

/**
 * Legacy left-right arrow callout (type 81): the up-down arrow callout turned on its side.
 */
public class ShapeType81 extends UpDownArrowCalloutGeometry {
	@Override
	protected void buildPath() {
		super.buildPath();
		transpose();
	}
}
