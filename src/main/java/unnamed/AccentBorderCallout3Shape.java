package unnamed;

/**
 * An accented three-segment callout whose box is outlined.
 */
public class AccentBorderCallout3Shape extends AccentCallout3Shape {
	@Override
	protected void buildPath() {
		super.buildPath();
		pathStroked[0] = true;
	}
}
