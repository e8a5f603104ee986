/*
 * Builds an up-arrow callout: a box across the bottom of the bounds, with an arrow rising from its
 * top centre to the top edge. The four adjust values default to 25000, 25000, 25000 and 64977.
 * They are clamped in order: adj2 before adj1, because adj1's limit depends on it, and adj3 before
 * adj4. In 100000ths of the shorter side or of the height, they set the shaft width, head width,
 * head height and box height. The one path is stroked and offset to the bounds, and the text rect
 * covers the box.
 */
package unnamed;

import android.graphics.Path;

public class UpArrowCalloutShape extends AbstractTrigShape {
	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	protected int getDefaultAdjust(int index) {
		if (index == 0) {
			return 25000;
		} else if (index == 1) {
			return 25000;
		} else if (index == 2) {
			return 25000;
		} else if (index == 3) {
			return 64977;
		}
		throw new IndexOutOfBoundsException(Integer.toString(index));
	}

	@Override
	protected boolean isFillDisabled() {
		return false;
	}

	@Override
	protected void buildPath() {
		int h = bounds.height();
		int w = bounds.width();
		int ss2 = Math.min(w, h);
		int ssd6a = ss2 / 6;
		int ssd6 = ss2 / 6;
		int ssd16 = ss2 / 16;
		int ssd32 = ss2 / 32;
		int hd2 = h / 2;
		int hd3 = h / 3;
		int hd4 = h / 4;
		int hd5 = h / 5;
		int hd6 = h / 6;
		int hd8 = h / 8;
		int wd2 = w / 2;
		int wd3 = w / 3;
		int wd4 = w / 4;
		int wd5 = w / 5;
		int wd6 = w / 6;
		int wd8 = w / 8;
		int wd12 = w / 12;
		int wd32 = w / 32;

		// Adjustment values
		float adj1 = adjustValues[0];
		float adj2 = adjustValues[1];
		float adj3 = adjustValues[2];
		float adj4 = adjustValues[3];

		// Guide values
		adj2 = clamp(0, adj2, 50000 * w / ss2);
		// e.g. w 200 and h 100 give ss2 100, an adj2 limit of 50000 * 200 / 100 = 100000, and an
		// adj1 cap of twice adj2.
		adj1 = clamp(0, adj1, 2 * adj2 / 1);
		adj3 = clamp(0, adj3, 100000 * h / ss2);
		// adj4's cap leaves room for the head; e.g. ss2 100, h 100 and adj3 25000 give 100000 -
		// 25000 = 75000.
		adj4 = clamp(0, adj4, (100000 - (ss2 * adj3 / h)));
		// cx is the head's half-width and dx1 the shaft's half-width; e.g. ss2 100 with the
		// defaults gives cx 25, dx1 12.5 and head height dy1 25.
		float cx = adj2 * ss2 / 100000;
		float dx1 = adj1 * ss2 / 200000;
		float x1 = 0 + wd2 - dx1;
		float x2 = dx1 + wd2 - 0;
		float dy1 = adj3 * ss2 / 100000;
		// y1 is the box top: adj4 64977 with h 100 puts it at 35.023, and the text rect starts at
		// the truncated 35.
		float y1 = h + 0 - (h * adj4 / 100000);
		float cy = (y1 + h) / 2;

		textRect.set(0, (int) y1, w, h);
		textRect.offset(bounds.left, bounds.top);

		pathBuilder.moveTo(0, y1);
		pathBuilder.lineTo(x1, y1);
		pathBuilder.lineTo(x1, dy1);
		pathBuilder.lineTo(wd2 + 0 - cx, dy1);
		pathBuilder.lineTo(wd2, 0);
		pathBuilder.lineTo(cx + wd2 - 0, dy1);
		pathBuilder.lineTo(x2, dy1);
		pathBuilder.lineTo(x2, y1);
		pathBuilder.lineTo(w, y1);
		pathBuilder.lineTo(w, h);
		pathBuilder.lineTo(0, h);
		pathBuilder.close();
		Path path = pathBuilder.takePath();
		path.offset(bounds.left, bounds.top);

		paths[0] = path;
		pathStroked[0] = true;

		pathModes[0] = 0;
	}

	@Override
	public int getAdjustCount() {
		// Adjustable values count
		return 4;
	}

	@Override
	public int getPathCount() {
		// Path count
		return 1;
	}
}
