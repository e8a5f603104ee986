/*
 * Draws a page whose bottom-right corner is folded, using one adjust value (default 16667) that
 * sets the fold size in 1/100000 units of the shorter side, clamped to 0..50000. Three paths come
 * out in order: the body with the corner cut off (fill only, mode 0), the triangular fold (mode 4,
 * not stroked), and an open outline (mode -1) that is the only stroked one. The text rectangle
 * stops at the top of the fold.
 */
package unnamed;

import android.graphics.Path;

/**
 * A <code>shape</code> implementation for the "foldedCorner" preset shape.
 */
public class FoldedCornerPresetShape extends AbstractTrigShape {
    protected PathBuilder pathBuilder = new PathBuilder();

    

    @Override
	protected int getDefaultAdjust(int idx) {
		switch (idx) {
		case 0: return 16667;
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
        float r3 = adjustValues[0];
        float r3val = clamp(0.0F, r3, 50000.0F);
        // Worked example with w = 200, h = 100 and the default value: minwh = 100, fold = 16.667,
        // x1 = 183.33, y2r3 = 83.33, fivebyr3 = 3.33, cx1 = 186.67, cy2 = 86.67.
        float adj1r3 = minwh*r3val /100000;
        float fivebyr3 = 1*adj1r3 /5;
        float x1 = w -adj1r3;
        float cx1 = x1 + fivebyr3;

        float y2r3 = h -(adj1r3);
        float cy2 = y2r3 + fivebyr3;	

        textRect.set(0, 0, w, (int)(y2r3));
        textRect.offset(bounds.left, bounds.top);      

        // The body's edges cut the corner with a diagonal from (w, y2r3) to (x1, h).
        pathBuilder.moveTo(0, 0);
        pathBuilder.lineTo(w, 0);
        pathBuilder.lineTo(w, y2r3);
        pathBuilder.lineTo(x1,h);
        pathBuilder.lineTo(0, h);
        pathBuilder.close(); 
        Path path = pathBuilder.takePath(); 
        path.offset(bounds.left, bounds.top);
        
        paths[0] = path;
        pathStroked[0] = false;
        pathModes[0] = 0;

        // The fold triangle shares that diagonal, and its third point sits a fifth of the fold
        // size right of x1 and below y2r3.
        pathBuilder.moveTo(x1,h);
        pathBuilder.lineTo(cx1, cy2);
        pathBuilder.lineTo(w, y2r3);
        pathBuilder.close();
        path = pathBuilder.takePath(); 
        path.offset(bounds.left, bounds.top);
        
        paths[1] = path;
        pathStroked[1] = false;
        pathModes[1] = 4;

        // This path is left open. It traces the fold and then the whole border, so it can be
        // stroked without filling.
        pathBuilder.moveTo(x1,h);
        pathBuilder.lineTo(cx1, cy2);
        pathBuilder.lineTo(w, y2r3);
        pathBuilder.lineTo(x1,h);
        pathBuilder.lineTo(0, h);
        pathBuilder.lineTo(0, 0);
        pathBuilder.lineTo(w, 0);
        pathBuilder.lineTo(w, y2r3); 
        path = pathBuilder.takePath(); 
        path.offset(bounds.left, bounds.top);
        
        paths[2] = path;
        pathStroked[2] = true;
        pathModes[2] = -1;
    }
    @Override public int getAdjustCount() { return 1; }
    @Override public int getPathCount() { return 3; }

    @Override  protected boolean isFillDisabled() { return false; }
}
