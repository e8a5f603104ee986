/*
 * Draws a flattened hexagon that fills its bounds, placing each point on a 10 by 10 grid over the
 * bounds. The points are at the left and right midpoints, and the top and bottom edges run between
 * 20% and 80% of the width. It takes no adjust values, so getDefaultAdjust throws for any index.
 * It produces one stroked path with mode 0.
 */
package unnamed;

import android.graphics.Path;

/**
 * A <code>shape</code> with six corners.
 */
public class FlowChartPreparationShape extends AbstractTrigShape {
    protected PathBuilder pathBuilder = new PathBuilder();


    @Override
	protected int getDefaultAdjust(int idx) {
		switch (idx) {
		default:
            throw new IndexOutOfBoundsException(Integer.toString(idx));
		}
	}
    
    @Override
    protected void buildPath() {
        int w = bounds.width();
        int h = bounds.height();
        int minwh = Math.min(w,h);
        int eleventwelve = minwh/6;	
        int adj = minwh/6;	
        int sixteen = minwh/16;		
        int adjc = minwh/32;		
        int hf  = h/2; 	
        int thf = h/3;  
        int fof = h/4;		
        int fif = h/5; 	
        int six = h/6; 	
        int eight = h/8;	
        int wf  = w/2; 	
        int twf = w/3; 	
        int fow = w/4; 	
        int fif2 = w/5;	
        int six2 = w/6;	
        int eight2 = w/8;	
        int twe2 = w/12;	
        int adjc2 = w/32;
        		
        // Integer division happens before the float conversion; for example, w = 103 gives 412/5 =
        // 82. Text spans from w/5 to this value at full height.
        float r4val = w*4/5;

        textRect.set(fif2, 0, (int)(r4val), h);
        textRect.offset(bounds.left, bounds.top);
        
        // For w = 200 and h = 100 the points are (0,50), (40,0), (160,0), (200,50), (160,100) and
        // (40,100).
        float sx = w/10f;
        float sy = h/10f;

        pathBuilder.moveTo(0*sx, 5*sy);
        pathBuilder.lineTo(2*sx, 0*sy);
        pathBuilder.lineTo(8*sx, 0*sy);
        pathBuilder.lineTo(10*sx, 5*sy);
        pathBuilder.lineTo(8*sx, 10*sy); 
        pathBuilder.lineTo(sx*2, sy*10);
        pathBuilder.close();
        Path path = pathBuilder.takePath(); 
        // The outline is built from the origin and then shifted into the bounds.
        path.offset(bounds.left, bounds.top);
        
    	paths[0] = path;	
    	pathStroked[0] = true;
        pathModes[0] = 0;
    }
    @Override public int getAdjustCount() { return 0; }
    @Override public int getPathCount() { return 1; }

    @Override  protected boolean isFillDisabled() { return false; }
}
