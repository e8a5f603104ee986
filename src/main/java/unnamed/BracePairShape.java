/*
 * Builds two outlines from one adjust value: a closed outline that is filled, and a copy that is
 * open along the top edge and only stroked. buildPath derives guides from the bounds' width,
 * height and shorter side. It lays out both outlines in the shape's own coordinates and moves them
 * and the text rectangle by the bounds' top-left corner. It then stores them at indices 0 and 1 of
 * the shared paths, pathStroked and pathModes arrays, which matches getPathCount returning 2.
 */
package unnamed;

import android.graphics.Path;

public class BracePairShape extends AbstractTrigShape {
    
    /**
     * Shared by both outlines in buildPath; each outline is taken out with takePath before the
     * next one starts with moveTo.
     */
    protected PathBuilder pathBuilder = new PathBuilder();
    
    @Override
    protected int getDefaultAdjust(int n) {
        switch (n) {
            case 0: {
                return 8333;
            }
            default: {
                throw new IndexOutOfBoundsException(Integer.toString(n));
            }
        }
        
    }

    @Override
    protected void buildPath() {
        //Guide values of the shape; only hd2 is used below
        final int h = bounds.height();
        final int w = bounds.width();
        final int ss = Math.min(w, h);       
        final int ssd6a = ss / 6;
        final int ssd6b = ss / 6;
        final int ssd16 = ss / 16;
        final int ssd32 = ss / 32;
        final int hd2 = h / 2;
        final int hd3 = h / 3;
        final int hd4 = h / 4;
        final int hd5 = h / 5;
        final int hd6 = h / 6;
        final int hd8 = h / 8;
        final int wd2 = w / 2;
        final int wd3 = w / 3;
        final int wd4 = w / 4;
        final int wd5 = w / 5;
        final int wd6 = w / 6;
        final int wd8 = w / 8;
        final int wd12 = w / 12;
        final int wd32 = w / 32;

        //Adjust Value
        final float adj1 = clamp(0, adjustValues[0], 25000);
        // adj1 is clamped to 0..25000 and read as a fraction of 100000 of the shorter side. With
        // w=200, h=100 and the default 8333, ss=100, so dy2 = 100*8333/100000 ≈ 8.33, and dy1 is
        // twice that, ≈ 16.67.
        final float dy2 = ss * adj1 / 100000;
        final float dy1 = ss * adj1 / 50000;
        
        //Path parameters
        final float x1 = 0 + w - dy1;
        final float x2 = 0 + w - dy2;
        final float ym1 = 0 + hd2 - dy2;
        final float yp1 = 0 + hd2 + dy2;
        final float y2 = 0 + h - dy2;
        // With dy2 ≈ 8.33, dx2 ≈ 2.44 and x0 ≈ 10.77. The text rectangle is inset by x0 on the
        // left, top and right, but only by dx2 at the bottom.
        final float dx2 = 29289f * dy2 / 100000f;
        final float x0 = dy2 + dx2;
        
        textRect.set((int) x0, (int) x0, (int) (0 + w - x0), (int) (0 + h - dx2));
        // The guides are relative to the shape's own origin, so the text rectangle, like both
        // paths below, is shifted by bounds.left and bounds.top.
        textRect.offset(bounds.left, bounds.top);
        
        //Closed outline
        pathBuilder.moveTo(dy1, h);
        // Angles are passed as degrees times 60000, and every arc gets dy2 for both of its first
        // two arguments. The outline starts at (dy1, h) on the bottom edge, runs up the left side
        // through hd2 ± dy2, across the top to (x1, 0) and down the right side along x2.
        pathBuilder.addArc(dy2, dy2, 90 * 60000f, 90 * 60000f);
        pathBuilder.lineTo(dy2, yp1);
        pathBuilder.addArc(dy2, dy2, 0, -90 * 60000f);
        pathBuilder.addArc(dy2, dy2, 90 * 60000f, -90 * 60000f);
        pathBuilder.lineTo(dy2, dy2);
        pathBuilder.addArc(dy2, dy2, 180 * 60000f, 90 * 60000f);
        pathBuilder.lineTo(x1, 0);
        pathBuilder.addArc(dy2, dy2, 270 * 60000f, 90 * 60000f);
        pathBuilder.lineTo(x2, ym1);
        pathBuilder.addArc(dy2, dy2, 180 * 60000f, -90 * 60000f);
        pathBuilder.addArc(dy2, dy2, 270 * 60000f, -90 * 60000f);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.addArc(dy2, dy2, 0, 90 * 60000f);
        pathBuilder.close();
        
        Path p0 = pathBuilder.takePath();
        
        p0.offset(bounds.left, bounds.top);
        
        // Index 0 is the filled outline: not stroked, mode 0.
        int numPaths = 0;
        paths[numPaths] = p0;
        pathStroked[numPaths] = false;
        pathModes[numPaths++] = 0;
        
        //Same outline, open along the top edge
        pathBuilder.moveTo(dy1, h);
        pathBuilder.addArc(dy2, dy2, 90 * 60000f, 90 * 60000f);
        pathBuilder.lineTo(dy2, yp1);
        pathBuilder.addArc(dy2, dy2, 0, -90 * 60000f);
        pathBuilder.addArc(dy2, dy2, 90 * 60000f, -90 * 60000f);
        pathBuilder.lineTo(dy2, dy2);
        pathBuilder.addArc(dy2, dy2, 180 * 60000f, 90 * 60000f);
        // Here moveTo replaces the first outline's lineTo, so the top edge between the two upper
        // corners is not drawn. No close() follows, and this open outline is stored at index 1 as
        // stroked with mode -1.
        pathBuilder.moveTo(x1, 0);
        pathBuilder.addArc(dy2, dy2, 270 * 60000f, 90 * 60000f);
        pathBuilder.lineTo(x2, ym1);
        pathBuilder.addArc(dy2, dy2, 180 * 60000f, -90 * 60000f);
        pathBuilder.addArc(dy2, dy2, 270 * 60000f, -90 * 60000f);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.addArc(dy2, dy2, 0, 90 * 60000f);
        
        Path p1 = pathBuilder.takePath();

        p1.offset(bounds.left, bounds.top);
        
        paths[numPaths] = p1;
        pathStroked[numPaths] = true;
        pathModes[numPaths] = -1;
    }

    @Override
    public int getAdjustCount() {
        return 1;
    }

    @Override
    public int getPathCount() {
        return 2;
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }
}
