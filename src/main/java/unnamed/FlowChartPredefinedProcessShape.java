package unnamed;

/**
 * Flowchart predefined process: a rectangle with a vertical line an eighth of the width in from
 * each side. It has no adjust values, so it serves any bounds.
 */
public class FlowChartPredefinedProcessShape extends AbstractTrigShape {
	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	public int getPathCount() {
		return 3;
	}

	@Override
	protected int getDefaultAdjust(int index) {
		throw new IndexOutOfBoundsException(Integer.toString(index));
	}

	@Override
	protected void buildPath() {
		int w = bounds.width();
		int h = bounds.height();
		float x1 = w / 8f;
		float x2 = w - x1;
		for (int i = 0; i < 3; i += 2) {
			pathBuilder.moveTo(0, 0);
			pathBuilder.lineTo(w, 0);
			pathBuilder.lineTo(w, h);
			pathBuilder.lineTo(0, h);
			pathBuilder.close();
			paths[i] = pathBuilder.takePath();
		}
		pathBuilder.moveTo(x1, 0);
		pathBuilder.lineTo(x1, h);
		pathBuilder.moveTo(x2, 0);
		pathBuilder.lineTo(x2, h);
		paths[1] = pathBuilder.takePath();
		for (int i = 0; i < 3; i++) {
			paths[i].offset(bounds.left, bounds.top);
			pathStroked[i] = i > 0;
			pathModes[i] = i > 0 ? -1 : 0;
		}
		textRect.set((int) x1, 0, (int) x2, h);
		textRect.offset(bounds.left, bounds.top);
	}
}
