package unnamed;

import android.graphics.Path;

/**
 * Action button showing a film camera: a filled button face, the camera icon shaded darker, and
 * the outlines. It has no adjust values, so it serves any bounds.
 */
public class ActionButtonMovieShape extends AbstractTrigShape {
	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	public int getPathCount() {
		return 4;
	}

	@Override
	protected int getDefaultAdjust(int index) {
		throw new IndexOutOfBoundsException(Integer.toString(index));
	}

	@Override
	protected void buildPath() {
		int w = bounds.width();
		int h = bounds.height();
		float u = Math.min(w, h) * 3f / 32f;
		float cx = w / 2f;
		float cy = h / 2f;
		Path icon = new Path();
		icon.addRect(cx - 4 * u, cy - 2 * u, cx + u, cy + 2 * u, Path.Direction.CW);
		icon.moveTo(cx + u, cy - u);
		icon.lineTo(cx + 4 * u, cy - 2 * u);
		icon.lineTo(cx + 4 * u, cy + 2 * u);
		icon.lineTo(cx + u, cy + u);
		icon.close();
		pathBuilder.moveTo(0, 0);
		pathBuilder.lineTo(w, 0);
		pathBuilder.lineTo(w, h);
		pathBuilder.lineTo(0, h);
		pathBuilder.close();
		paths[0] = pathBuilder.takePath();
		paths[1] = new Path(icon);
		pathModes[1] = 3;
		paths[2] = icon;
		pathStroked[2] = true;
		pathModes[2] = -1;
		paths[3] = new Path(paths[0]);
		pathStroked[3] = true;
		pathModes[3] = -1;
		for (Path p : paths) {
			p.offset(bounds.left, bounds.top);
		}
	}
}
