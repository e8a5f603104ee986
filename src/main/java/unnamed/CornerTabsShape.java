/*
 * Builds four small triangles, one in each corner of the shape's bounds, each closed, stroked and
 * stored in its own paths slot, and sets the text rectangle inside them. The shape takes no adjust
 * values, so its geometry depends only on the bounds. Every path is drawn in local coordinates
 * from (0,0) and then shifted by bounds.left and bounds.top.
 */
package unnamed;

import android.graphics.Path;

public class CornerTabsShape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder;

    public CornerTabsShape()
    {
        super();
        pathBuilder = new PathBuilder();
    }

    @Override
    protected boolean isFillDisabled()
    {
        return false;
    }

    @Override
    public int getPathCount()
    {
        return 4;
    }

    @Override
    public int getAdjustCount()
    {
        return 0;
    }

    @Override
    protected int getDefaultAdjust(int i)
    {
        // No adjust values exist (getAdjustCount returns 0), so every index is out of range.
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    @Override
    protected void buildPath()
    {
        int height = bounds.height();
        int width = bounds.width();
        int min = Math.min(width, height);
        int ssd6 = min / 6;
        int ssd16 = min / 16;
        int ssd32 = min / 32;
        int hd2 = height / 2;
        int hd3 = height / 3;
        int hd4 = height / 4;
        int hd5 = height / 5;
        int hd6 = height / 6;
        int hd8 = height / 8;
        int wd2 = width / 2;
        int wd3 = width / 3;
        int wd4 = width / 4;
        int wd5 = width / 5;
        int wd6 = width / 6;
        int wd8 = width / 8;
        int wd12 = width / 12;
        int wd32 = width / 32;
        float length = magnitude3d(width, height, 0.0F);
        // The triangle leg length is a twentieth of the magnitude3d result: a length of 200 gives
        // legs of 10 pixels.
        float inset = 1.0F * length / 20F;
        float corner = inset;
        float bottomEdge = ((float)height + 0.0F) - corner;
        float rightEdge = ((float)width + 0.0F) - inset;
        // For 100 by 80 bounds with an inset of 10, the text rectangle runs from (10,10) to
        // (90,70) before the shift to the bounds origin.
        textRect.set((int)corner, (int)corner, (int)rightEdge, (int)bottomEdge);
        textRect.offset(bounds.left, bounds.top);
        // Top-left triangle: the corner point plus one point along each edge at distance corner
        // from it.
        pathBuilder.moveTo(0.0F, 0.0F);
        pathBuilder.lineTo(corner, 0.0F);
        pathBuilder.lineTo(0.0F, corner);
        pathBuilder.close();
        Path path = pathBuilder.getPath();
        path.offset(bounds.left, bounds.top);
        paths[0] = path;
        pathStroked[0] = true;
        pathModes[0] = 0;
        // Path slots are filled in the order top-left, bottom-left, top-right, bottom-right, and
        // getPathCount reports 4 to match.
        int second = 0 + 1;
        pathBuilder.moveTo(0.0F, bottomEdge);
        pathBuilder.lineTo(corner, height);
        pathBuilder.lineTo(0.0F, height);
        pathBuilder.close();
        Path path1 = pathBuilder.getPath();
        path1.offset(bounds.left, bounds.top);
        paths[second] = path1;
        pathStroked[second] = true;
        pathModes[second] = 0;
        int third = second + 1;
        pathBuilder.moveTo(rightEdge, 0.0F);
        pathBuilder.lineTo(width, 0.0F);
        pathBuilder.lineTo(width, corner);
        pathBuilder.close();
        Path path2 = pathBuilder.getPath();
        path2.offset(bounds.left, bounds.top);
        paths[third] = path2;
        pathStroked[third] = true;
        pathModes[third] = 0;
        int fourth = third + 1;
        pathBuilder.moveTo(width, bottomEdge);
        pathBuilder.lineTo(width, height);
        pathBuilder.lineTo(rightEdge, height);
        pathBuilder.close();
        Path path3 = pathBuilder.getPath();
        path3.offset(bounds.left, bounds.top);
        paths[fourth] = path3;
        pathStroked[fourth] = true;
        pathModes[fourth] = 0;
    }
}
