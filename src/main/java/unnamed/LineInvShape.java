package unnamed;

/**
 * Straight line from the bottom-left to the top-right corner: the line mirrored top to bottom.
 */
public class LineInvShape extends StraightLineShape {
	@Override
	protected void buildPath() {
		super.buildPath();
		mirror(false, true);
	}
}
