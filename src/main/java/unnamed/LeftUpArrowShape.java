/*
 * Builds the outline of an arrow with one head pointing left and one pointing up from three adjust
 * values, scaled by the shorter side of the bounds. buildPath clamps the adjustments, derives the
 * corner coordinates, sets textRect to the horizontal bar, and stores one closed path that is
 * offset to the shape's position.
 */
package unnamed;

import android.graphics.Path;

/**
 * <code>LeftUpArrowShape</code> is an autoshape that has three adjust values
 * and a single filled outline path.
 * <p>
 * The adjustments are always clamped into a valid range.
 */
public class LeftUpArrowShape extends AbstractTrigShape {
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int index){
        // Indices 0 to 2 default to 25000; any other index throws IndexOutOfBoundsException.
        if( index == 0 || index == 1 || index == 2)
            return 25000;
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
    
        
        
        
        final float adj1 = adjustValues[0];
        final float adj2 = adjustValues[1];
        final float adj3 = adjustValues[2];

        // The clamping order matters: a2 limits a1 to at most 2*a2 and adj3 to at most 100000 -
        // 2*a2. With 200 by 100 bounds and all defaults, min is 100, a1, a2 and pin0 are all
        // 25000, and x1 is 25.
        final float a2 = clamp(0f, adj2, 50000f);
        float pin0 = 2*a2/1;
        final float a1 = clamp(0f, adj1, pin0);
     
       
        pin0 = clamp(0f, adj3, 100000f - (2*a2/1));
        final float x1 = (pin0*min)/100000f;
        
        // In that example aw2 = 50, x4 = 150, y5 = 50, ah = 25, x3 = 175, y4 = 75 and aw1 = 12.5,
        // which gives x11 = 162.5, x14 = 187.5, y11 = 62.5 and y14 = 87.5.
        final float aw2 = (min*a2)/50000f;
        final float x4 = width+0-aw2;
        final float y5 = height+0-aw2;
        final float ah = (min*a2)/100000f;
        final float x3 = width+0-ah;
        final float y4 = height+0-ah;
        final float aw1 = (min*a1)/200000f;
        final float x11 = 0f+x3-aw1;
        final float x14 = x3+aw1-0f;
        final float y11 = 0f+y4-aw1;
        final float y14 = y4+aw1-0f;
        final float x15 = (x1+x14)/2f;
        final float y15 = (x1+y14)/2f;
        final float x0 = (aw1*x1)/ah;
        
        // The text area covers the horizontal bar; in the example it is (12, 62, 175, 87) after
        // truncation to int, before the offset.
        textRect.set((int)x0,(int)y11,(int)x3,(int)y14);
        // move the text bounds to the shape's position
        textRect.offset(bounds.left, bounds.top);
        
        final PathBuilder p1 = pathBuilder;
        // Starts at the left arrow tip, goes around the left head and along the top of the bar, up
        // the shaft to the top tip at (x3, 0), then down the shaft and back along the bottom of
        // the bar. x1 also serves as the y coordinate of the upper head's base.
        p1.moveTo(0f,y4);
        p1.lineTo(x1,y5);
        p1.lineTo(x1,y11);
        p1.lineTo(x11,y11);
        p1.lineTo(x11,x1);
        p1.lineTo(x4,x1);
        p1.lineTo(x3,0f);
        p1.lineTo(width,x1);
        p1.lineTo(x14,x1);
        p1.lineTo(x14,y14);
        p1.lineTo(x1,y14);
        p1.lineTo(x1,height);
        p1.close();
        
        final Path path = p1.takePath();
        path.offset(bounds.left, bounds.top);
        
        paths[0] = path;
        pathStroked[0] = true;
        pathModes[0] = 0;
        
    }
    
    @Override 
    protected boolean isFillDisabled(){return false;}
    
    @Override
    public int getAdjustCount(){return 3;}
    @Override
    public int getPathCount(){return 1;}
    
    
}
