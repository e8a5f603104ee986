/*
 * Outlines an ellipse that fills the shape bounds as one closed path of four quarter arcs, and
 * places the text box inside it around the center. buildPath works in coordinates relative to the
 * top-left corner of the bounds. At the end it shifts both the text box and the path by
 * bounds.left and bounds.top. The shape takes no adjust values.
 */
package unnamed;

import android.graphics.Path;

public class EllipseShape extends AbstractTrigShape {

	   protected PathBuilder pathBuilder = new PathBuilder();

	   @Override
	   protected int getDefaultAdjust(int index) {
			// No adjust index is valid, which matches the adjust count of 0; any call throws with
			// the index as the message.
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}

		@Override
		protected void buildPath() {
			int boundsEmuHeight = bounds.height();
			int boundsEmuWidth = bounds.width();
			int boundsEmuSideSmaller = Math.min(boundsEmuWidth,  boundsEmuHeight);

			// Of these sizes, only wd2 and hd2 feed the text box and the path.
			int d1 = boundsEmuSideSmaller / 6;
			int d2 = boundsEmuSideSmaller / 6;
			int d3 = boundsEmuSideSmaller / 16;
			int d4 = boundsEmuSideSmaller / 32;
			
			int hd2  = boundsEmuHeight / 2;
			int hd3  = boundsEmuHeight / 3;
			int hd4  = boundsEmuHeight / 4;
			int hd5  = boundsEmuHeight / 5;
			int hd6  = boundsEmuHeight / 6;
			int hd8  = boundsEmuHeight / 8;
			int wd2  = boundsEmuWidth / 2;
			int wd3  = boundsEmuWidth / 3;
			int wd4  = boundsEmuWidth / 4;
			int wd5  = boundsEmuWidth / 5;
			int wd6  = boundsEmuWidth / 6;
			int wd8  = boundsEmuWidth / 8;
			int wd12 = boundsEmuWidth / 12;
			int wd32 = boundsEmuWidth / 32;
			
			// text box inscribed at 45 degrees on the ellipse
			float vc = cosScaled(wd2, 2.7E06F);
			// 2.7E06 is 45 times 60000, the same angle unit the arc calls below use. vc and vs
			// serve as the half-width and half-height of the text box.
			float vs = sinScaled(hd2, 2.7E06F);
			// The corners sit at the center (wd2, hd2) minus and plus (vc, vs), so the box is
			// symmetric about the ellipse center.
			int itX  = (int)(wd2 + 0 - vc);
			int itY  = (int)(hd2 + 0 - vs);
			int ibX  = (int)(vc + wd2 - 0F);
			int ibY  = (int)(vs + hd2 - 0F);
			
			textRect.set(itX, itY, ibX, ibY);
			textRect.offset(bounds.left, bounds.top);

/*
<a:path w="10800000" h="10800000">
<a:moveTo><a:pt x="0" y="hd2" /></a:moveTo>
<a:arcTo wR="wd2" hR="hd2" stAng="10800000" swAng="5400000" />
<a:arcTo wR="wd2" hR="hd2" stAng="16200000" swAng="5400000" />
<a:arcTo wR="wd2" hR="hd2" stAng="0" swAng="5400000" />
<a:arcTo wR="wd2" hR="hd2" stAng="5400000" swAng="5400000" />
<a:close /></a:path>
*/
			{
				// The path starts at the left middle point. Each arc sweeps 90 degrees with radii
				// wd2 and hd2, starting at 180, 270, 0 and 90 degrees in turn (each angle times
				// 60000), and the last arc ends back at the start.
				this.pathBuilder.moveTo(0F, hd2);
				this.pathBuilder.addArc(wd2, hd2, 180F * 60000, 90F * 60000);
				this.pathBuilder.addArc(wd2, hd2, 270F * 60000, 90F * 60000);
				this.pathBuilder.addArc(wd2, hd2, 0F * 60000, 90F * 60000);
				this.pathBuilder.addArc(wd2, hd2, 90F * 60000, 90F * 60000);
				this.pathBuilder.close();

				Path path = this.pathBuilder.takePath();
				path.offset(bounds.left, bounds.top);

				// Slot 0 holds the single path reported by getPathCount.
				this.paths[0] = path;
				this.pathStroked[0] = true;
				this.pathModes[0] = 0;
			}
		}

		@Override
		public int getAdjustCount() {
			// Must stay 0, because getDefaultAdjust accepts no index.
			return 0;
		}

		@Override
		public int getPathCount() {
			return 1;
		}

		@Override
		protected boolean isFillDisabled() {
			return false;
		}


}
