/*
 * Builds the outline of a flowchart connector. The outline is an ellipse filling the bounds,
 * traced as four quarter arcs from the left midpoint, with radii of half the width and half the
 * height. The text rectangle is centred on the ellipse centre and spans g1 each side horizontally
 * and g2 each side vertically. The path and the rectangle are both built at the origin and then
 * offset by the bounds' top-left corner. The shape has one stroked path and no adjust values.
 */
package unnamed;

import android.graphics.Path;

public class FlowChartConnectorShape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder = new PathBuilder();
    
    @Override
    protected int getDefaultAdjust(final int index)
    {
        // The shape has no adjust values, so every index is out of range.
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }
    
    @Override
    protected void buildPath()
    {
        final int height = this.bounds.height();
        final int width = this.bounds.width();
        final int min = Math.min(width, height);
        final int dy1 = min / 6;
        final int dy3 = min / 6;
        final int dy4 = min / 16;
        final int dy5 = min / 32;
        final int dx1 = height / 2;
        final int dx4 = dx1;
        final int dx5 = height / 3;
        final int dx2 = height / 4;
        final int dx3 = height / 5;
        final int dx6 = height / 6;
        final int dx7 = height / 8;
        final int dy13 = width / 2;
        final int dy14 = dy13;
        final int dy15 = width / 3;
        final int dy16 = width / 4;
        final int dy17 = width / 5;
        final int dy18 = width / 6;
        final int dy19 = width / 8;
        final int dy20 = width / 12;
        final int dy21 = width / 32;
        // The angle arguments follow DrawingML's 60000ths of a degree: 2700000 is 45 degrees and
        // 5400000 is 90.
        final float g1 = cosScaled(dy13, 2700000.0f);
        final float g2 = sinScaled(dx1, 2700000.0f);
        final int gd7 = (int)(dy13 + 0 - g1);
        final int gd8 = (int)(dx1 + 0 - g2);
        final int gd9 = (int)(dy14 + 0.0f + g1);
        final int gd10 = (int)(dx4 + 0.0f + g2);
        this.textRect.set(gd7, gd8, gd9, gd10);
        this.textRect.offset(this.bounds.left, this.bounds.top);
        // Starts at x 0 and half the height; the four 90-degree sweeps starting at 180, 270, 0 and
        // 90 degrees close the full ellipse.
        this.pathBuilder.moveTo(0.0f, dx1);
        this.pathBuilder.addArc(dy13, dx1, 10800000.0f, 5400000.0f);
        this.pathBuilder.addArc(dy13, dx1, 16200000.0f, 5400000.0f);
        this.pathBuilder.addArc(dy13, dx1, 0.0f, 5400000.0f);
        this.pathBuilder.addArc(dy13, dx1, 5400000.0f, 5400000.0f);
        this.pathBuilder.close();
        final Path excen = this.pathBuilder.takePath();
        excen.offset(this.bounds.left, this.bounds.top);
        this.paths[0] = excen;
        this.pathStroked[0] = true;
        this.pathModes[0] = 0;
    }
    
    @Override
    protected boolean isFillDisabled()
    {
        return false;
    }
    
    @Override
    public int getPathCount()
    {
        return 1;
    }
    
    @Override
    public int getAdjustCount()
    {
        return 0;
    }
}
