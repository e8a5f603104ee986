/*
 * Draws a cube as three filled faces (front, right side, top) plus one stroked outline. The depth
 * comes from adjust value 0, given in 100000ths of the shorter side. buildPath works in
 * coordinates relative to the bounds' top-left corner, then moves each finished path onto the
 * bounds. It fills path slots 0 to 3 and sets the text rectangle to the front face.
 */
package unnamed;

import android.graphics.Path;

public class CubeShape extends AbstractTrigShape {
	
	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	protected int getDefaultAdjust(int index) {
		if (index != 0) {
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
		// The default depth is a quarter of the shorter side.
		return 25000;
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
		
		int minSide = boundsEmuSideSmaller;
		// The clamp keeps the adjust between 0 and 100000, so the depth never exceeds the shorter
		// side. For example, bounds of 1000 by 600 with 25000 give y1 = 150, x2 = 850 and y2 =
		// 450.
		float y1 = minSide * clamp(0F, adjustValues[0], 100000F) / 100000F;
		float y2 = boundsEmuHeight + 0 - y1;
		float y3 = y2 * 1f / 2f;
		float y4 = (boundsEmuHeight + y1) / 2f;
		
		float x1 = y1;
		float x2 = boundsEmuWidth + 0 - x1;
		float x3 = 1f * x2 / 2f;
		float x4 = (boundsEmuWidth + x1) / 2f;
		
		int itX  = 0;
		int itY  = (int) y1 ;
		int ibX  = (int) x2;
		int ibY  = boundsEmuHeight;
		
		// The text rectangle is the front face, from (0, y1) to (x2, height), shifted onto the
		// bounds.
		textRect.set(itX, itY, ibX, ibY);
		textRect.offset(bounds.left, bounds.top);

		// front face
		{
			pathBuilder.moveTo(0F, y1);
			pathBuilder.lineTo(x2, y1);
			pathBuilder.lineTo(x2, boundsEmuHeight);
			pathBuilder.lineTo(0F, boundsEmuHeight);
			pathBuilder.close();

			Path path = pathBuilder.takePath();
			// Offsetting here turns the local coordinates into the bounds' coordinates.
			path.offset(bounds.left, bounds.top);

			paths[0] = path;
			pathStroked[0] = false;
			pathModes[0] = 0;
		}

		// right side face
		{
			pathBuilder.moveTo(x2, y1);
			pathBuilder.lineTo(boundsEmuWidth, 0F);
			pathBuilder.lineTo(boundsEmuWidth, y2);
			pathBuilder.lineTo(x2, boundsEmuHeight);
			pathBuilder.close();

			Path path = pathBuilder.takePath();
			path.offset(bounds.left, bounds.top);

			paths[1] = path;
			pathStroked[1] = false;
			pathModes[1] = 4;
		}

		// top face
		{
			pathBuilder.moveTo(0F, y1);
			pathBuilder.lineTo(x1, 0F);
			pathBuilder.lineTo(boundsEmuWidth, 0F);
			pathBuilder.lineTo(x2, y1);
			pathBuilder.close();

			Path path = pathBuilder.takePath();
			path.offset(bounds.left, bounds.top);

			paths[2] = path;
			pathStroked[2] = false;
			pathModes[2] = 2;
		}

		// outline with inner edges
		{
			// The closed silhouette is followed by two open subpaths for the inner edges: the
			// front face's top edge up to the back corner, and its right edge down to the bottom.
			pathBuilder.moveTo(0F, y1);
			pathBuilder.lineTo(x1, 0F);
			pathBuilder.lineTo(boundsEmuWidth, 0F);
			pathBuilder.lineTo(boundsEmuWidth, y2);
			pathBuilder.lineTo(x2, boundsEmuHeight);
			pathBuilder.lineTo(0F, boundsEmuHeight);
			pathBuilder.close();
			pathBuilder.moveTo(0F, y1);
			pathBuilder.lineTo(x2, y1);
			pathBuilder.lineTo(boundsEmuWidth, 0F);
			pathBuilder.moveTo(x2, y1);
			pathBuilder.lineTo(x2, boundsEmuHeight);
			
			Path path = pathBuilder.takePath();
			path.offset(bounds.left, bounds.top);

			paths[3] = path;
			pathStroked[3] = true;
			pathModes[3] = -1;
		}
	}

	@Override
	public int getAdjustCount() {
		// Must match the single index that getDefaultAdjust accepts.
		return 1;
	}

	@Override
	public int getPathCount() {
		// Must match the four slots, 0 to 3, that buildPath fills.
		return 4;
	}

	@Override
	protected boolean isFillDisabled() {
		// The three face paths stay filled; only slot 3, the outline, is stroked.
		return false;
	}


}
