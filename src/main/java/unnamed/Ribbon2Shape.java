package unnamed;

/**
 * Ribbon banner whose ends fold upward: the ribbon mirrored top to bottom.
 */
public class Ribbon2Shape extends RibbonPresetShape {
	@Override
	protected void buildPath() {
		super.buildPath();
		mirror(false, true);
	}
}
