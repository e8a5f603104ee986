/*
 * Builds the outline of an equals sign as two horizontal bars that share one path, centered in the
 * shape's bounds. buildPath reads the two adjust values, derives bar thickness and gap from them,
 * sets textRect to cover both bars, and stores the path, offset to the bounds, as the single path.
 */
package unnamed;

import android.graphics.Path;

public class MathEqualShape extends AbstractTrigShape {

	protected PathBuilder path = new PathBuilder();

	public MathEqualShape() {
	}

	@Override
	protected int getDefaultAdjust(int idx) {
		// Only indices 0 and 1 have defaults, matching getAdjustCount; any other index throws.
		switch (idx) {
		case 0:
			return 23520;
		case 1:
			return 11760;
		}
		throw new IndexOutOfBoundsException(Integer.toString(idx));
	}

	@Override
	protected boolean isFillDisabled() {
		return false;
	}

	@Override
	protected void buildPath() {

		int h = bounds.height();
		int w = bounds.width();
		int m = Math.min(w, h);

		int dx1 = m / 6;
		int dx2 = m / 6;
		int dx3 = m / 16;
		int dx4 = m / 32;
		int dx5 = h / 2;
		int dx6 = h / 3;
		int dx7 = h / 4;
		int dx8 = h / 5;
		int dx9 = h / 6;
		int dx10 = h / 8;
		int dx11 = w / 2;
		int dx12 = w / 3;
		int dx13 = w / 4;
		int dx14 = w / 5;
		int dx15 = w / 6;
		int dx16 = w / 8;
		int dx17 = w / 12;
		int dx18 = w / 32;

		float adj1 = adjustValues[0];
		float adj2 = adjustValues[1];

		float a1 = clamp(0, adj1, 36745);
		// a2 is capped at 100000 - 2*a1, so two bars of thickness a1 plus the gap a2, all in
		// hundred-thousandths of the height, fit within h.
		float a2 = clamp(0, adj2, 100000 - a1 * 2 / 1);

		float dy2 = a1 * h / 100000;
		float dy5 = a2 * h / 200000;

		// integer arithmetic, truncated before widening to float
		float dx19 = w * 73490 / 200000;

		// Traced for w=200, h=100 with the defaults: dy2=23.52 and dy5=5.88 give top1=20.6,
		// top2=44.12, bottom1=55.88, bottom2=79.4, and dx19=73 gives left=27, right=173.
		float top2 = dx5 - dy5;
		float bottom1 = dy5 + dx5;
		float top1 = top2 - dy2;
		float bottom2 = dy2 + bottom1;
		float left = dx11 - dx19;
		float right = dx19 + dx11;
		float middle1 = (top1 + top2) / 2;
		float middle2 = (bottom1 + bottom2) / 2;

		textRect.set((int) left, (int) top1, (int) right, (int) bottom2);
		textRect.offset(bounds.left, bounds.top);

		this.path.moveTo(left, top1);
		this.path.lineTo(right, top1);
		this.path.lineTo(right, top2);
		this.path.lineTo(left, top2);
		this.path.close();
		this.path.moveTo(left, bottom1);
		this.path.lineTo(right, bottom1);
		this.path.lineTo(right, bottom2);
		this.path.lineTo(left, bottom2);
		this.path.close();

		Path bgPath = this.path.buildPath();
		bgPath.offset(bounds.left, bounds.top);
		paths[0] = bgPath;
		pathStroked[0] = true;
		pathModes[0] = 0;

	}

	@Override
	public int getAdjustCount() {
		return 2;
	}

	@Override
	public int getPathCount() {
		return 1;
	}

}
