/*
 * Builds three paths for a box crossed by one vertical and one horizontal line, each one eighth in
 * from the left and top edges. The first path is the full box, with pathStroked false and mode 0.
 * The second holds the two inner lines and the third repeats the box outline; both are stroked
 * with mode -1. Every path is drawn from the origin and then offset to bounds, and text goes in
 * the area right of and below the inner lines.
 */
package unnamed;

import android.graphics.Path;

public class FlowChartInternalStorageShape extends AbstractTrigShape 
{

    @Override
    public int getPathCount()
    {
       return 3;
    }

    @Override
    public int getAdjustCount()
    {
       return 0;
    }

    @Override
    protected boolean isFillDisabled()
    {
       return false;
    }

    @Override
    protected void buildPath()
    {
       int hth = bounds.height();
       int wth = bounds.width();
       int sh = Math.min(wth, hth);
       int dx1 = sh / 6;
       int dy1 = sh / 6;
       int dx2 = sh / 16;
       int dy2 = sh / 32;
       int hth2 = hth / 2;
       int hth3 = hth / 3;
       int hth4 = hth / 4;
       int hth5 = hth / 5;
       int hth6 = hth / 6;
       int hth8 = hth / 8;
       int wth2 = wth / 2;
       int wth3 = wth / 3;
       int wth4 = wth / 4;
       int wth5 = wth / 5;
       int wth6 = wth / 6;
       int wth8 = wth / 8;
       int wth12 = wth / 12;
       int wth32 = wth / 32;
       // The text area runs from one eighth of the width and height to the far corner; for a 160
       // by 80 box it is (20,10) to (160,80) before the offset.
       textRect.set(wth8 , hth8, wth , hth);
       textRect.offset(bounds.left, bounds.top);
       
       float tx = wth / 1F;
       float ty = hth / 1F;
       pathBuilder.moveTo(0F*tx, 0F*ty);
       pathBuilder.lineTo(1F*tx, 0F*ty);
       pathBuilder.lineTo(1F*tx, 1F*ty);
       pathBuilder.lineTo(0F*tx, 1F*ty);
       pathBuilder.close();
       Path leftrightpath = pathBuilder.takePath();
       leftrightpath.offset(bounds.left, bounds.top);
       
       int beginIndex = 0;
       paths[beginIndex] = leftrightpath;
       pathStroked[beginIndex] = false;
       pathModes[beginIndex] = 0;
       beginIndex++;
       
       // With a step of one eighth, the vertical line sits at x = w/8 over the full height and the
       // horizontal one at y = h/8 over the full width, e.g. x = 20 and y = 10 for a 160 by 80
       // box.
       tx = wth / 8F;
       ty = hth / 8F;
       pathBuilder.moveTo(1F*tx, 0F*ty);
       pathBuilder.lineTo(1F*tx, 8F*ty);
       pathBuilder.moveTo(0F*tx, 1F*ty);
       pathBuilder.lineTo(8F*tx, 1F*ty);
       
       Path mirrorpath = pathBuilder.takePath();
       mirrorpath.offset(bounds.left, bounds.top);
       
       paths[beginIndex] = mirrorpath;
       pathStroked[beginIndex] = true;
       pathModes[beginIndex] = -1;  
       beginIndex++;
       
       tx = wth / 1F;
       ty = hth / 1F;
       pathBuilder.moveTo(0F*tx, 0F*ty);
       pathBuilder.lineTo(1F*tx, 0F*ty);
       pathBuilder.lineTo(1F*tx, 1F*ty);
       pathBuilder.lineTo(0F*tx, 1F*ty);
       pathBuilder.close();
       Path rotate90path = pathBuilder.takePath();
       rotate90path.offset(bounds.left, bounds.top);
       
       paths[beginIndex] = rotate90path;
       pathStroked[beginIndex] = true;
       pathModes[beginIndex] = -1;  
        
    }

    @Override
    protected int getDefaultAdjust(int i)
    {
       // getAdjustCount is 0, so any index asked for here throws.
       throw new IndexOutOfBoundsException(Integer.toString(i));
    }
    
    
    protected PathBuilder pathBuilder = new PathBuilder();
}
