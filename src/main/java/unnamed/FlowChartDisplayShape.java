/*
 * Draws the flowchart display symbol as one closed, stroked path: pointed on the left, flat along
 * the top and bottom, and rounded on the right. Its text area runs from one sixth to five sixths
 * of the width over the full height.
 */
package unnamed;

import android.graphics.Path;

public class FlowChartDisplayShape extends AbstractTrigShape {

   protected PathBuilder pathBuilder = new PathBuilder();
   
	@Override
	protected int getDefaultAdjust(int index) {
		throw new IndexOutOfBoundsException(Integer.toString(index));
	}

	@Override
	protected void buildPath() {
		int boundsEmuHeight = bounds.height();
		int boundsEmuWidth = bounds.width();
		int boundsEmuSideSmaller = Math.min(boundsEmuWidth,  boundsEmuHeight);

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
		
		// The integer product is divided before it becomes a float, so a width of 600 gives 500,
		// the text area's right edge.
		float itX  = boundsEmuWidth * 5 / 6;
		int itY  = 0 ;
		int ibX  = wd6 ;
		int ibY  = boundsEmuHeight;
		
		textRect.set(ibX, itY, (int) itX, ibY);
		textRect.offset(bounds.left, bounds.top);

		{

			// Points sit on a 6 by 6 grid of the bounds, so a 600 by 300 shape has cells 100 wide
			// and 50 high.
			float scaleX = boundsEmuWidth / 6F;
			float scaleY = boundsEmuHeight / 6F;

			pathBuilder.moveTo(0F * scaleX, 3F * scaleY);
			pathBuilder.lineTo(1F * scaleX, 0F * scaleY);
			pathBuilder.lineTo(5F * scaleX, 0F * scaleY);
			// The right end is an arc with radii of one cell across and half the height. Its
			// angles are passed as degrees times 60000: it starts at 270 and sweeps 180, down
			// toward the bottom edge.
			pathBuilder.addArc(
					1F * scaleX,
					3F * scaleY,
					270F * 60000,
					180F * 60000
					);
			pathBuilder.lineTo(1F * scaleX, 6F * scaleY);
			pathBuilder.close();

			Path path = pathBuilder.takePath();
			path.offset(bounds.left, bounds.top);

			paths[0] = path;
			pathStroked[0] = true;
			pathModes[0] = 0;
		}
		
	}

	@Override
	public int getAdjustCount() {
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
