/*
 * Draws a triangle pointing down: its top edge spans the full width of the bounds and its apex
 * sits at the bottom center. The text box covers the upper half, between a quarter and three
 * quarters of the width. Both are built relative to the bounds and then shifted by bounds.left and
 * bounds.top. The shape has no adjust values.
 */
package unnamed;

import android.graphics.Path;

public class FlowChartMergeShape extends AbstractTrigShape {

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
		
		// Computed in int arithmetic before widening, so a width of 201 gives 603 / 4 = 150.
		float itX  = boundsEmuWidth * 3 / 4;
		int itY  = 0 ;
		int ibX  = wd4 ;
		int ibY  = hd2;
		
		// ibX is the left edge and itX the right: a width of 200 and height of 100 give the box
		// (50, 0, 150, 50).
		textRect.set(ibX, itY, (int) itX, ibY);
		textRect.offset(bounds.left, bounds.top);

		{

			// Scales a 2 by 2 unit triangle onto the bounds: the points (0,0), (2,0) and (1,2)
			// become (0,0), (w,0) and (w/2,h).
			float scaleX = boundsEmuWidth / 2F;
			float scaleY = boundsEmuHeight / 2F;

			pathBuilder.moveTo(0F * scaleX, 0F * scaleY);
			pathBuilder.lineTo(2F * scaleX, 0F * scaleY);
			pathBuilder.lineTo(1F * scaleX, 2F * scaleY);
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
