/*
 * Builds a right-pointing block arrow: a shaft centred vertically, ending in a triangular head
 * with its tip at the middle of the right edge. buildPath takes the shaft thickness from adjust 0
 * and the head length from adjust 1. It writes the outline into paths[0] and the text box into
 * textRect, both shifted by the bounds origin.
 */
package unnamed;

import android.graphics.Path;

public class RightArrowShape extends AbstractTrigShape {

	@Override
	public int getAdjustCount() {
		return 2;
	}

	@Override
	public int getPathCount() {
		return 1;

	}

	@Override
	protected int getDefaultAdjust(int adjustNo) {
		int ret;
		switch (adjustNo) {
		case 0: ret = 50000; break;
		case 1: ret = 50000;  break;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(adjustNo));
		}
		return ret;
	}

	protected PathBuilder pathBuilder = new PathBuilder();
        
        @Override
	protected void buildPath()
	{
		int h = bounds.height();
		int w = bounds.width();
                
                int minWH = Math.min(w, h);
                int sdmajor = minWH/6;
                int sdminor = minWH/6;
                int sdde = minWH/16;
                int sddxe = minWH/32;
                 
                int h2 = h/2;
                int h3 = h/3;
                int h4 = h/4;
                int h5 = h/5;
                int h6 = h/6;
                int h8 = h/8;
                
                int w2 = w/2;
                int w3 = w/3;
                int w4 = w/4;
                int w5 = w/5;
                int w6 = w/6;
                int w8 = w/8;
                int w12 = w/12;
                int w32 = w/32;
                
                float adj0 = adjustValues[0];
                float adj1 = adjustValues[1];
                // The head length may reach the whole width. This is integer arithmetic, so w=300,
                // h=100 gives 300000.
                float maxAdj1 = 100000 * w / minWH;
                float a0 = clamp(0.0F, adj0, 100000.0F);
                // Length of the arrow head.
                float dx1 = minWH * clamp(0.0F, adj1, maxAdj1) / 100000.0F;
                float x1 = w + 0 - dx1;
                // Half the thickness of the arrow shaft.
                float dy1 = a0 * h / 200000.0F;
                // Example with w=300, h=100 and both defaults: dx1=50, x1=250 and dy1=25, so the
                // shaft runs from y 25 to 75.
                float y1 = h2 + 0 - dy1;
                float y2 = dy1 + h2 - 0.0F;
                
                // The text box ends where the head's slanted sides meet the shaft edges:
                // 50*25/50+250 = 275 in the example.
                textRect.set(0, (int)y1, (int)(dx1 * y1 / h2 + x1 - 0.0F), (int)y2);
                textRect.offset(bounds.left, bounds.top);

                // Seven points run clockwise from the shaft's top-left, through the head's top
                // corner, tip (w, h2) and bottom corner, and back along the shaft.
                pathBuilder.moveTo(0.0F, y1);
                pathBuilder.lineTo(x1, y1);
                pathBuilder.lineTo(x1, 0.0F);
                pathBuilder.lineTo(w, h2);
                pathBuilder.lineTo(x1, h);
                pathBuilder.lineTo(x1, y2);
                pathBuilder.lineTo(0.0F, y2);
                pathBuilder.close();

                
                Path path = pathBuilder.takePath();
                path.offset(bounds.left, bounds.top);
                paths[0] = path;
                
                pathStroked[0]=true;
                pathModes[0] = 0;

	}

        @Override
        protected boolean isFillDisabled(){
		return false;
	}
}
