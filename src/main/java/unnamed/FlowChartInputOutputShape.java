/*
 * Draws a flowchart parallelogram whose top edge runs from one fifth of the width to the right
 * edge and whose bottom edge runs from the left edge to four fifths. It has no adjust values, so
 * getDefaultAdjust throws for every index. The single path is stroked and, since isFillDisabled
 * returns false, fill is not disabled.
 */
package unnamed;

import android.graphics.Path;

public class FlowChartInputOutputShape extends AbstractTrigShape {

    /**
     * One builder per instance, emptied into a Path by takePath on each build.
     */
    protected PathBuilder path=new PathBuilder();
    @Override
    protected int getDefaultAdjust(int i) {
        // Throws for every index, consistent with getAdjustCount returning 0.
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    @Override
    protected void buildPath() {

        int h = bounds.height();
        int w = bounds.width();


        int u = Math.min(w,h);
        int ssd6 = u/6;
        int u6 = u/6;
        int u16= u/16;
        int u32= u/32;

        int hd2 = h/2;
        int hd3 = h/3;
        int hd4 = h/4;
        int hd5 = h/5;
        int hd6h = h/6;
        int hd8 = h/8;
        int wd2 = w/2;
        int wd3 = w/3;
        int wd4 = w/4;
        int wd5 = w/5;
        int wd6 = w/6;
        int wd8 = w/8;
        int wd12 = w/12;
        int wd32 = w/32;

        // Integer division happens before the float conversion, so w=99 gives x3 = 396/5 = 79, not
        // 79.2.
        float x1 = (w*2)/5;
        float x2 = (w*3)/5 ;
        float x3 = (w*4)/5 ;
        float x4 = (w*9)/10;

        // With w=100 the text area spans x 20 to 80, the part of the width both slanted edges
        // clear, then it is moved to the bounds' position.
        textRect.set(wd5, 0, (int)x3, h);
        textRect.offset(bounds.left, bounds.top);

        // Float fifths keep the outline exact where integer fifths would truncate.
        float fw5 =  (float)w/5.0f;
        float fh5 = (float)h/5.0f;


        // Corners in order: bottom-left (0, h), top at w/5, top-right (w, 0), bottom at 4w/5;
        // close() joins back to the start.
        path.moveTo(0*fw5,5*fh5);
        path.lineTo(1*fw5,0*fh5);
        path.lineTo(5*fw5,0*fh5);
        path.lineTo(4*fw5,5*fh5);
        path.close();
        Path path1 = path.takePath();


        // The path was built in local coordinates, so it is shifted to the bounds' top-left.
        path1.offset(bounds.left, bounds.top);
        paths[0]=path1;

        pathStroked[0] = true;
        pathModes[0] = 0;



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
