/*
 * Draws a right bracket shape as two paths built from the same outline: a closed copy that is
 * filled but not stroked, and an open copy that is stroked. buildPath reads bounds and the single
 * adjust value, derives the corner radius ah, sets textRect, and fills slots 0 and 1 of paths,
 * pathStroked and pathModes, each path offset to the bounds' position.
 */
package unnamed;

import android.graphics.Path;

/**
 * <code>RightBracketShape</code> is an autoshape that has one adjust value and two
 * paths, one stroked path and another filled path.
 * <p>
 * The adjustment is always clamped into a valid range.
 */
public class RightBracketShape extends AbstractTrigShape {
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int index){
        // Only index 0 exists. Its default of 8333 on a 100 by 300 box gives ah = 100*8333/100000
        // ≈ 8.3.
        if( index == 0 )
            return 8333;
        else
            throw new IndexOutOfBoundsException(Integer.toString(index));
    }
    
    @Override
    protected void buildPath(){
        final int height = bounds.height();
        final int width = bounds.width();
        
        final int min = Math.min(width, height);
        
        
        final int four = min/6;
        final int eight = min/6;
        final int sixteen = min/16;
        final int thirtyTwo = min/32;
        
        final int twoHeight = height/2;
        final int threeHeight = height/3;
        final int fourHeight = height/4;
        final int fiveHeight = height/5;
        final int sixHeight = height/6;
        final int eightHeight = height/8;
        
        final int twoWidth = width/2;
        final int threeWidth = width/3;
        final int fourWidth = width/4;
        final int fiveWidth = width/5;
        final int sixWidth = width/6;
        final int eightWidth = width/8;
        final int twelveWidth = width/12;
        final int thirtyTwoWidth = width/32;
    
        
        
        
        final float adj = adjustValues[0];

        // integer arithmetic
        final float maxAjd = (50000*height)/min;
        // The upper bound is divided in ints before it becomes a float, so it is truncated. Width
        // 100 and height 300 give 150000, so a taller box accepts a larger adjust. a1 then lies
        // between 0 and that bound.
        final float a1 = clamp(0f, adj, maxAjd);
     
        // ah is the corner radius: the clamped adjust as a share of 100000 of the shorter side.
        final float ah = (min*a1)/100000f;
        
        final float y3 = height+0-ah;

        // 2700000 is 45 degrees, in the 60000ths of a degree that the arc angles below also use.
        // y4 and x3 set how far the text box reaches.
        final float y4 = sinScaled(ah, 2700000f);
        final float x3 = cosScaled(width, 2700000f);
        
        final float y0 =(ah+0f)-y4;
        final float x1 =(x3+0f)-0f;
        final float y1 = (height+y4)-ah;
        
        // The text box spans x from 0 to x1 and y from ah - y4 to height - ah + y4, in shape
        // coordinates until the offset below.
        textRect.set(0,(int)y0,(int)x1,(int)y1);
        // move the text bounds to the shape's position
        textRect.offset(bounds.left, bounds.top);
        
        final PathBuilder p1 = pathBuilder;
        // The outline is an arc starting at 270 degrees with a 90-degree sweep, a straight edge to
        // (width, y3), then an arc starting at 0 with a 90-degree sweep. close turns this copy
        // into a fillable area.
        p1.moveTo(0f,0f);
        p1.addArc(width, ah, 16200000f, 5400000f);
        p1.lineTo(width,y3);
        p1.addArc(width, ah, 0f, 5400000f);
        p1.close();
        
        Path path = p1.takePath();
        path.offset(bounds.left, bounds.top);
        
        paths[0] = path;
        pathStroked[0] = false;
        pathModes[0] = 0;
        int i = 0;
        
        
        //== second shape
            i++;
            
            // The same outline is rebuilt without close, so the stroke draws only the bracket line
            // and no edge back to the start.
            p1.moveTo(0f,0f);
            p1.addArc(width, ah, 16200000f, 5400000f);
            p1.lineTo(width,y3);
            p1.addArc(width, ah, 0f, 5400000f);
            
            
            path = p1.takePath();
            path.offset(bounds.left, bounds.top);
        
            paths[i] = path;
            pathStroked[i] = true;
            pathModes[i] = -1;
    }
    
    @Override 
    protected boolean isFillDisabled(){return false;}
    
    @Override
    public int getAdjustCount(){return 1;}
    @Override
    public int getPathCount(){return 2;}
    
    
}
