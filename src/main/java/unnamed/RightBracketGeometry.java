/*
 * Draws a right bracket as one stroked path in a 21600 grid scaled into the bounds. It runs from
 * the top-left through a top arc, down the right side, and through a bottom arc back to the
 * bottom-left. Adjust value 0 sets the arc height, and the text area sits inside the bracket
 * between the arcs.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class RightBracketGeometry extends AbstractAngleShape {

	@Override
	protected int getDefaultAdjust(int i) {
		if (i == 0)
			return 1800;
		throw new IndexOutOfBoundsException(Integer.toString(i));
	}

	@Override
	protected void buildPath() {
		PointF pt = new PointF();
		final float[] adj = new float[2];
		Matrix mat = new Matrix();
		final float xsp = this.bounds.width() / 21600f;
		final float ysp = this.bounds.height() / 21600f;
		final float x0 = this.bounds.left;
		final float y0 = this.bounds.top;
		mat.preScale(xsp, ysp);
		mat.postTranslate(x0, y0);

		float a = this.adjustValues[0];
		float f2 = 21600-a;
		// With the default a of 1800: f4 is 9598*1800/32768, about 527.2, and f5 is about 21072.8,
		// so the text area keeps that margin top and bottom.
		float f4 = 9598 * a / 32768;
		float f5 = 21600-f4;

		Path p0 = new Path();
		pt.set(0, 0);
		this.pathStroked[0] = true;
		adj[0] = 0f;
		adj[1] = 0f;
		PathDataApplier.moveTo(p0, pt, adj, 2);
		adj[0] = 21600f;
		adj[1] = a;
		// The first arc ends at (21600, a), and the straight side then runs to (21600, 21600-a).
		PathDataApplier.quadrantArcsA(p0, pt, adj, 2);
		adj[0] = 21600f;
		adj[1] = f2;
		PathDataApplier.lineTo(p0, pt, adj, 2);
		adj[0] = 0f;
		adj[1] = 21600f;
		PathDataApplier.quadrantArcsB(p0, pt, adj, 2);
		p0.transform(mat);
		this.paths[0] = p0;

		// The right edge of the text area is fixed at 15274 grid units, whatever the adjust value.
		this.textRect.set((int) (0*xsp+x0), (int) (f4*ysp+y0), (int) (xsp*15274+x0), (int) (ysp*f5+y0));
	}

	@Override
	public int getAdjustCount() {
		return 1;
	}

	@Override
	public int getPathCount() {
		return 1;
	}
}
