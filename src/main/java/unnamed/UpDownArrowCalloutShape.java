/*
 * Draws an up-down arrow callout: a full-width box around the vertical centre, with a shaft and
 * head rising to the top centre and another falling to the bottom centre, all as one closed
 * stroked path. Four adjust values in 1/100000 units set shaft width, head width, head length and
 * box height. Each is clamped against the values before it so the parts fit, and text goes in the
 * box.
 */
package unnamed;

import android.graphics.Path;

/**
 * A <code>shape</code> with a horizontal box and arrow heads at the top and the bottom.
 */
public class UpDownArrowCalloutShape extends AbstractTrigShape {
    protected PathBuilder pathBuilder = new PathBuilder();

    

    @Override
	protected int getDefaultAdjust(int idx) {
		switch (idx) {
		case 0: return 25000;
		case 1: return 25000;
		case 2: return 25000;
		case 3: return 48123;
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
        		
        float r0 = adjustValues[0];
        float r1 = adjustValues[1];
        float r2 = adjustValues[2];
        float r3 = adjustValues[3];
        
        // Head width is clamped first; shaft width may be at most twice it. For w = 200 and h =
        // 100, minwh = 100, so head width is capped at 100000 and head length at 50000.
        float r1val = clamp(0.0F, r1, 50000*w/minwh);
        float r0val = clamp(0.0F, r0, 2.0F*r1val/1.0F);
        float r2val = clamp(0.0F, r2, 50000*h/minwh);
        // This cap gives a box half-height of at most h/2 minus the head length, so the box top
        // never rises above the head base. For w = 200 and h = 100 with head length 25000, the cap
        // is 100000 - 100*25000/50 = 50000.
        float r3val = clamp(0.0F, r3  , 100000.0F - minwh*r2val/hf);
        float adj1r1 = r1val * minwh/100000;
        float adj1r0 = r0val * minwh/200000;
        float hcadj1r1 = wf - adj1r1;
        float ahcadj1r0 = wf - adj1r0;
        float shcadj1r0 = wf + adj1r0;
        float thcadj1r1 = wf + adj1r1;
        float adj1r2 = minwh*r2val/100000;
        float vcadj1r2 = h - adj1r2;
        // With the defaults and w = 200, h = 100: heads span x 75..125, shaft 87.5..112.5, top
        // head base y = 25, bottom head base y = 75, box y = 25.94..74.06.
        float adj1r3 = r3val*h/200000;
        float vcadj1r3 = hf - adj1r3;
        float rvcadj1r3 = hf + (adj1r3);
        textRect.set(0, (int)(vcadj1r3), w, (int)(rvcadj1r3));
        textRect.offset(bounds.left, bounds.top);      
        
        
        // The path starts at the box's top-left corner, climbs the shaft and goes round the top
        // head, crosses to the box's right end, goes round the bottom head, and returns along the
        // box's left end.
        pathBuilder.moveTo(0, vcadj1r3); 
        pathBuilder.lineTo(ahcadj1r0, vcadj1r3); 
        pathBuilder.lineTo(ahcadj1r0, adj1r2); 
        pathBuilder.lineTo(hcadj1r1, adj1r2); 
        pathBuilder.lineTo(wf, 0); 
        pathBuilder.lineTo(thcadj1r1, adj1r2); 
        pathBuilder.lineTo(shcadj1r0, adj1r2); 
        pathBuilder.lineTo(shcadj1r0, vcadj1r3); 
        pathBuilder.lineTo(w, vcadj1r3); 
        pathBuilder.lineTo(w, rvcadj1r3); 
        pathBuilder.lineTo(shcadj1r0, rvcadj1r3); 
        pathBuilder.lineTo(shcadj1r0, vcadj1r2); 
        pathBuilder.lineTo(thcadj1r1, vcadj1r2); 
        pathBuilder.lineTo(wf, h); 
        pathBuilder.lineTo(hcadj1r1, vcadj1r2); 
        pathBuilder.lineTo(ahcadj1r0, vcadj1r2); 
        pathBuilder.lineTo(ahcadj1r0, rvcadj1r3); 
        pathBuilder.lineTo(0, rvcadj1r3);
        pathBuilder.close();
        Path path = pathBuilder.takePath(); 
        path.offset(bounds.left, bounds.top);
        
        paths[0] = path;
        pathStroked[0] = true;
        pathModes[0] = 0;
        
    }
    @Override public int getAdjustCount() { return 4; }
    @Override public int getPathCount() { return 1; }

    @Override  protected boolean isFillDisabled() { return false; }
}
