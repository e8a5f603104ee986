package unnamed;

/**
 * Callout box on the right with an arrow pointing left: the right arrow callout mirrored.
 */
public class LeftArrowCalloutShape extends RightArrowCalloutShape {
	@Override
	protected void buildPath() {
		super.buildPath();
		mirror(true, false);
	}
}
