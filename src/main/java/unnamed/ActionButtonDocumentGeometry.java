/*
 * Draws a framed document icon as eight stroked paths in a 21600 by 21600 design grid, which is
 * then scaled and moved into the shape bounds. Adjust value 0 sets the inset between the outer
 * frame and the inner panel. Paths 0 and 1 are the outer and inner rectangles, and paths 2 to 5
 * join their corners. Path 6 is the page outline with one corner cut, and path 7 is the fold line
 * across that corner. buildPath fills the inherited paths, pathStroked, pathModes and textRect
 * arrays at indices matching getPathCount.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class ActionButtonDocumentGeometry extends AbstractAngleShape {

	/**
	 * Only adjust index 0 exists, matching getAdjustCount; any other index throws.
	 */
	@Override
	protected int getDefaultAdjust(int i) {
		if (i == 0)
			return 1350;
		throw new IndexOutOfBoundsException(Integer.toString(i));
	}

	@Override
	protected void buildPath() {
		PointF pt = new PointF();
		final float[] adj = new float[8];
		Matrix mat = new Matrix();
		// One design unit equals width/21600 pixels horizontally and height/21600 vertically.
		final float xsp = this.bounds.width() / 21600f;
		final float ysp = this.bounds.height() / 21600f;
		final float x0 = this.bounds.left;
		final float y0 = this.bounds.top;
		// Scale is applied first, then translate, so a grid point p lands at p times the scale
		// plus the bounds' top-left corner.
		mat.preScale(xsp, ysp);
		mat.postTranslate(x0, y0);

		float a = this.adjustValues[0];
		float f0 = 0;
		// With the default a of 1350: f1 is 1350, f2 is 20250, f5 is 4050, f6 is 17550, f8 is
		// 5737.5, f9 is 15862.5, f10 is 7425 and f11 is 12487.5.
		float f1 = f0+a;
		float f2 = 21600-a;
		float f3 = 0+1*f1/2;
		float f4 = 21600-a+1*f1/2;
		float f5 = f1+10800-8100;
		float f6 = 8100+f2-10800;
		float f7 = 3*f1/4;
		float f8 = 10800+f7-6075;
		float f9 = 10800+6075-f7;
		float f10 = 10800+1*f1/2-4050;
		float f11 = f9+1*f1/2-4050 ;
		float f12 = f5+1*f1/2-0;
		float f13 = f6+1*f1/2-0;
		float f14 = f8+1*f1/2-0;
		float f15= f9+1*f1/2-0;
		float f16= f10+1*f1/2-0;
		float f17= f1/2+f11-0;



		// Outer frame over the whole grid, closed back to the origin.
		Path p0 = new Path();
		pt.set(f0, f0);
		this.pathStroked[0] = true;
		adj[0] = 0f;
		adj[1] = 0f;
		PathDataApplier.moveTo(p0, pt, adj, 2);
		adj[0] = 0f;
		adj[1] = 21600f;
		PathDataApplier.lineTo(p0, pt, adj, 2);
		adj[0] = 21600f;
		adj[1] = f0;
		PathDataApplier.relativeLineTo(p0, pt, adj, 2);
		adj[0] = 21600f;
		adj[1] = 0;
		PathDataApplier.lineTo(p0, pt, adj, 2);
		p0.close();
		p0.transform(mat);
		this.paths[0] = p0;
		this.pathModes[0] = 0;

		// The adj array holds three points here (count 6): (f1,f2), (f2,f2) and (f2,f1). Together
		// with the moveTo this gives the inner rectangle inset by a on every side.
		Path p1 = new Path();
		pt.set(f0, f0);
		this.pathStroked[1] = true;
		adj[0] = f1;
		adj[1] = f1;
		PathDataApplier.moveTo(p1, pt, adj, 2);
		this.pathModes[1] = -1;
		adj[0] = f1;
		adj[1] = f2;
		adj[2] = f2;
		adj[3] = f2;
		adj[4] = f2;
		adj[5] = f1;
		PathDataApplier.lineTo(p1, pt, adj, 6);
		p1.close();
		p1.transform(mat);
		this.paths[1] = p1;
		this.pathModes[1] = 0;

		// Paths 2 to 5 are each a single open segment from an outer corner to the matching inner
		// corner. None of them is closed.
		Path p2 = new Path();
		pt.set(f0, f0);
		this.pathStroked[2] = true;
		adj[0] = f0;
		adj[1] = f0;
		PathDataApplier.moveTo(p2, pt, adj, 2);
		this.pathModes[2] = -1;
		adj[0] = f1;
		adj[1] = f1;
		PathDataApplier.lineTo(p2, pt, adj, 2);
		p2.transform(mat);
		this.paths[2] = p2;
		this.pathModes[2] = 0;

		Path p3 = new Path();
		pt.set(f0, f0);
		this.pathStroked[3] = true;
		adj[0] = f0;
		adj[1] = 21600f;
		PathDataApplier.moveTo(p3, pt, adj, 2);
		this.pathModes[3] = -1;
		adj[0] = f1;
		adj[1] = f2;
		PathDataApplier.lineTo(p3, pt, adj, 2);
		p3.transform(mat);
		this.paths[3] = p3;
		this.pathModes[3] = 0;

		Path p4 = new Path();
		pt.set(f0, f0);
		this.pathStroked[4] = true;
		adj[0] = 21600f;
		adj[1] = 21600f;
		PathDataApplier.moveTo(p4, pt, adj, 2);
		this.pathModes[4] = -1;
		adj[0] = f2;
		adj[1] = f2;
		PathDataApplier.lineTo(p4, pt, adj, 2);
		p4.transform(mat);
		this.paths[4] = p4;
		this.pathModes[4] = 0;

		Path p5 = new Path();
		pt.set(f0, f0);
		this.pathStroked[5] = true;
		adj[0] = 21600f;
		adj[1] = f0;
		PathDataApplier.moveTo(p5, pt, adj, 2);
		this.pathModes[5] = -1;
		adj[0] = f2;
		adj[1] = f1;
		PathDataApplier.lineTo(p5, pt, adj, 2);
		p5.transform(mat);
		this.paths[5] = p5;
		this.pathModes[5] = 0;

		// With a at 1350, the page runs from x 5737.5 to 15862.5 and from y 4050 to 17550. The
		// top-right corner is cut from (12487.5,4050) to (15862.5,7425).
		Path p6 = new Path();
		pt.set(f0, f0);
		this.pathStroked[6] = true;
		adj[0] = f8;
		adj[1] = f5;
		PathDataApplier.moveTo(p6, pt, adj, 2);
		adj[0] = f8;
		adj[1] = f6;
		adj[2] = f9;
		adj[3] = f6;
		adj[4] = f9;
		adj[5] = f10;
		adj[6] = f11;
		adj[7] = f5;
		PathDataApplier.lineTo(p6, pt, adj, 8);
		p6.close();
		p6.transform(mat);
		this.paths[6] = p6;
		this.pathModes[6] = 4;

		// Open polyline from the top end of the cut down to (f11,f10), then across to the right
		// edge, drawing the folded flap.
		Path p7 = new Path();
		pt.set(f0, f0);
		this.pathStroked[7] = true;
		adj[0] = f11;
		adj[1] = f5;
		PathDataApplier.moveTo(p7, pt, adj, 2);
		adj[0] = f11;
		adj[1] = f10;
		adj[2] = f9;
		adj[3] = f10;
		PathDataApplier.lineTo(p7, pt, adj, 4);
		p7.transform(mat);
		this.paths[7] = p7;
		this.pathModes[7] = 3;

		// The text area is the inner rectangle converted to pixels, with each edge truncated to
		// int.
		this.textRect.set((int)(a*xsp+x0), (int)(a*ysp+y0), (int)((21600-a)*xsp+x0), (int)((21600-a)*ysp+y0));
	}

	@Override
	public int getAdjustCount() {
		return 1;
	}

	@Override
	public int getPathCount() {
		return 8;
	}
}
