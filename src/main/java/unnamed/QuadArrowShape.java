package unnamed;

import android.graphics.Path;

public class QuadArrowShape extends AbstractTrigShape {
	protected PathBuilder pathBuilder = new PathBuilder();

	/**
	 * Returns the default adjustment value for an index.
	 * 
	 * @param index
	 *            the index of the adjustment value to retrieve
	 * @return The default value
	 */
	protected int getDefaultAdjust(int index) {
		// All three values default to 22500, in units of 1/100000 of the shorter side. For
		// example, with ss = 600 this gives x1 = 135 and dx2 = 135.
		if (index == 0)
			return 22500;
		else if (index == 1)
			return 22500;
		else if (index == 2)
			return 22500;
		throw new IndexOutOfBoundsException(Integer.toString(index));
	}

	/**
	 * Computes the text rectangle and the outline path from the current
	 * bounds and adjustment values.
	 */
	protected void buildPath() {
		// bounds
		int h = this.bounds.height();
		int w = this.bounds.width();
		int ss = Math.min(w, h);
		// some preset values
		int ssd6 = ss / 6;
		int ssd6b = ss / 6;
		int ssd16 = ss / 16;
		int ssd32 = ss / 32;
		int vc = h / 2;
		int hd3 = h / 3;
		int hd4 = h / 4;
		int hd5 = h / 5;
		int hd6 = h / 6;
		int hd8 = h / 8;
		int hc = w / 2;
		int wd3 = w / 3;
		int wd4 = w / 4;
		int wd5 = w / 5;
		int wd6 = w / 6;
		int wd8 = w / 8;
		int wd12 = w / 12;
		int wd32 = w / 32;

		// adjusted parameters
		float adj1 = adjustValues[0];
		float adj2 = adjustValues[1];
		float adj3 = adjustValues[2];
		// a2 is capped at 50000 and adj1 at twice a2. So the shaft half-width dx3 = ss * a1 /
		// 200000 never exceeds the head half-width dx2.
		float a2 = clamp(0.0F, adj2, 50000.0F);
		float maxAdj1 = 2.0F * a2 / 1.0F;
		float a1 = clamp(0.0F, adj1, maxAdj1);
		// Capping adj3 at 50000 - a2 keeps x1 + dx2 at or below half the short side.
		float x1 = clamp(0.0F, adj3, (100000.0F - maxAdj1) * 1.0F / 2.0F)
				* ss / 100000.0F;
		float dx2 = a2 * ss / 100000.0F;
		float x2 = hc + 0 - dx2;
		float x5 = hc + dx2 - 0.0F;
		float dx3 = ss * a1 / 200000.0F;
		float x3 = hc + 0 - dx3;
		float x4 = hc + dx3 - 0.0F;
		float x6 = w + 0 - x1;
		float y2 = vc + 0 - dx2;
		float y5 = vc + dx2 - 0.0F;
		float y3 = vc + 0 - dx3;
		float y4 = vc + dx3 - 0.0F;
		float y6 = h + 0 - x1;
		// When a2 is 0, both dx2 and dx3 are 0, so il is NaN, and the int cast below turns it into
		// 0.
		float il = dx3 * x1 / dx2;

		// The text box is the horizontal shaft, inset by il at each end.
		this.textRect.set((int) il, (int) y3, (int) (w + 0 - il), (int) y4);
		this.textRect.offset(bounds.left, bounds.top);
		// build the shape path
		this.pathBuilder.moveTo(0.0F, vc);
		this.pathBuilder.lineTo(x1, y2);
		this.pathBuilder.lineTo(x1, y3);
		this.pathBuilder.lineTo(x3, y3);
		// x1 also serves as a y value, so all four heads have the same depth.
		this.pathBuilder.lineTo(x3, x1);
		this.pathBuilder.lineTo(x2, x1);
		this.pathBuilder.lineTo(hc, 0.0F);
		this.pathBuilder.lineTo(x5, x1);
		this.pathBuilder.lineTo(x4, x1);
		this.pathBuilder.lineTo(x4, y3);
		this.pathBuilder.lineTo(x6, y3);
		this.pathBuilder.lineTo(x6, y2);
		this.pathBuilder.lineTo(w, vc);
		this.pathBuilder.lineTo(x6, y5);
		this.pathBuilder.lineTo(x6, y4);
		this.pathBuilder.lineTo(x4, y4);
		this.pathBuilder.lineTo(x4, y6);
		this.pathBuilder.lineTo(x5, y6);
		this.pathBuilder.lineTo(hc, h);
		this.pathBuilder.lineTo(x2, y6);
		this.pathBuilder.lineTo(x3, y6);
		this.pathBuilder.lineTo(x3, y4);
		this.pathBuilder.lineTo(x1, y4);
		this.pathBuilder.lineTo(x1, y5);

		this.pathBuilder.close();
		Path shapePath = this.pathBuilder.takePath();
		shapePath.offset(bounds.left, bounds.top);
		paths[0] = shapePath;
		pathStroked[0] = true;
		pathModes[0] = 0;
	}

	/**
	 * Returns the number of adjustment values of this shape.
	 * 
	 * @return The number of adjustment values
	 */
	public int getAdjustCount() {
		return 3;
	}

	/**
	 * Returns the number of paths of this shape.
	 * 
	 * @return The number of paths
	 */
	public int getPathCount() {
		return 1;
	}

	/**
	 * Returns if the shape is regulated with converse parameters.
	 * 
	 * @return true if the shape is regulated with converse parameters
	 */
	protected boolean isFillDisabled() {
		return false;
	}

}
