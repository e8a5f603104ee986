/*
 * Builds a seven-point upward arrow: a triangular head spanning the full width, above a centered
 * rectangular shaft that runs down to the bottom edge. Adjust 0 sets the shaft width as a share of
 * the width, and adjust 1 sets the head height as a share of the shorter side, both in units of
 * 100000.
 */
package unnamed;

import android.graphics.Path;

public class UpArrowShape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int index)
    {
        switch (index)
        {
            case 0:
            case 1:
                return 50000;

            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected void buildPath()
    {
        final int height = this.bounds.height();
        final int width = this.bounds.width();
        final int min_wh = Math.min(width, height);
        final int one_sixth_min_wh = min_wh / 6;
        final int one_sixth_max_wh = min_wh / 6;
        final int one_sixteenth_min_wh = min_wh / 16;
        final int one_sixteenth_height_2 = height / 32;
        final int half_height = height / 2;
        final int one_third_height = height / 3;
        final int one_fourth_height = height / 4;
        final int one_fifth_height = height / 5;
        final int one_sixth_height = height / 6;
        final int one_eighth_height = height / 8;
        final int half_width = width / 2;
        final int one_third_width = width / 3;
        final int one_fourth_width = width / 4;
        final int one_fifth_width = width / 5;
        final int one_sixth_width = width / 6;
        final int one_eighth_width = width / 8;
        final int one_twelfth_width = width / 12;
        final int one_sixteenth_width = width / 32;        
        
        final float adj_val = adjustValues[0];
        final float adj_val2 = adjustValues[1];
        final float a;
        final float h;
        final float _4a;
        final float maxAdj;
       
        // Caps the head-height adjust so the head is at most the full height: an h of maxAdj gives
        // y1 = min_wh * maxAdj / 100000 = height.
        maxAdj = 100 * 1000 * this.bounds.height() / min_wh;  
        _4a = 100 * 1000;
        
        float x1, x2, x3;
        float y1, y2, y3;
                       
        // a: arrow width adjustment, h: head height adjustment
        a = clamp(0.0F, adj_val, _4a);
        h = clamp(0.0F, adj_val2, maxAdj);
        
        // With width 200, height 400 and both defaults, y1 = 200 * 50000 / 100000 = 100 and x1 =
        // 200 * 50000 / 200000 = 50, so the shaft runs from x 50 to 150.
        y1 = min_wh * h / _4a;
        x1 = width * a /(2 * _4a ) ;
        
        // left and right edges of the shaft
        x2 = half_width + 0 - x1;
        x3 = half_width + x1 - 0;
        // y2 is how far the head's slanted edge has risen above y1 at x2, so y1 - y2 is where that
        // edge crosses the shaft's left side, 50 in the example; the text rectangle starts there.
        y2 = x2 * y1 / half_width;
        y3 = height + 0 - y1 + y2 - 0;
    
        this.textRect.set((int) x2, (int)(y1 + 0 - y2), (int) x3, height);
        this.textRect.offset(this.bounds.left, this.bounds.top);
        
        // The points run from the head's left corner to the tip and the right corner, then down
        // the shaft's right side, across the bottom and back up the left side.
        this.pathBuilder.moveTo(0, y1);
        this.pathBuilder.lineTo(half_width, 0);
        this.pathBuilder.lineTo(width, y1);
        this.pathBuilder.lineTo(x3, y1);
        this.pathBuilder.lineTo(x3, height);
        this.pathBuilder.lineTo(x2, height);
        this.pathBuilder.lineTo(x2, y1);
        this.pathBuilder.close();
        
        
        Path path2 = this.pathBuilder.takePath();
        path2.offset(this.bounds.left, this.bounds.top);
        this.paths[0] = path2;
        this.pathStroked[0] = true;
        this.pathModes[0] = 0;
    }

    @Override
    public int getAdjustCount()
    {
        return 2;
    }

    @Override
    public int getPathCount()
    {
        return 1;
    }

    @Override
    protected boolean isFillDisabled()
    {
        return false;
    }
}
