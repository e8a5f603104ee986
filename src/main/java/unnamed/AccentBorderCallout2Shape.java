/*
 * Builds the three drawing paths of a bordered callout from six adjust values given in 1/100000 of
 * the shape's height or width. The first path is the closed bounding rectangle. The second is a
 * vertical line at the x taken from adjust value 1. The third is an open two-segment leader whose
 * three points come from adjust values 0 to 5. Each path is built in shape-local coordinates,
 * shifted by the bounds origin, and stored at slots 0 to 2 of the inherited paths, pathStroked and
 * pathModes arrays, matching getPathCount.
 */
package unnamed;

import android.graphics.Path;

public class AccentBorderCallout2Shape extends AbstractTrigShape {
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int index) {
        int value;
        if (index == 0) {
            value = 0x493E;
        }
        else if (index == 1) {
            value = 0xFFFFDF73;
        }
        else if (index == 2) {
            value = 0x493E;
        }
        else if (index == 3) {
            value = 0xFFFFBEE5;
        }
        else if (index == 4) {
            value = 0x1B774;
        }
        else if (index == 5) {
            value = 0xFFFF49B5;
        }
        else {
            throw new IndexOutOfBoundsException(Integer.toString(index));
        }
        return value;
    }

    @Override
    protected void buildPath() {
        // Geometry Guides
        final int height = bounds.height();
        final int width = bounds.width();
        final int min = Math.min(width, height);

        final int name = min / 6;
        final int name2 = min / 6;
        final int name3 = min / 16;
        final int name4 = min / 32;

        final int name5 = height / 2;
        final int name6 = height / 3;
        final int name7 = height / 4;
        final int name8 = height / 5;
        final int name9 = height / 6;
        final int name10 = height / 8;

        final int name11 = width / 2;
        final int name12 = width / 3;
        final int name13 = width / 4;
        final int name14 = width / 5;
        final int name15 = width / 6;
        final int name16 = width / 8;
        final int name17 = width / 12;
        final int name18 = width / 32;

        final float name19 = adjustValues[0];	//adj
        final float name20 = adjustValues[1];	//adj1
        final float name21 = adjustValues[2];	//adj2
        final float name22 = adjustValues[3];	//adj3
        final float name23 = adjustValues[4];	//adj4
        final float name24 = adjustValues[5];	//adj5

        // adjust values are given in 1/100000 of the shape size
        final float name25 = name19 * height / 100000;
        final float name26 = name20 * width / 100000;
        final float name27 = name21 * height / 100000;
        final float name28 = name22 * width / 100000;
        final float name29 = name23 * height / 100000;
        final float name30 = name24 * width / 100000;

        // Path List
        textRect.set(0, 0, width, height);
        textRect.offset(bounds.left, bounds.top);
        int n = 0;
        // Paths are drawn from a local origin of 0,0, so each one must be offset by bounds.left
        // and bounds.top after takePath.
        pathBuilder.moveTo(0, 0);
        pathBuilder.lineTo(width, 0);
        pathBuilder.lineTo(width, height);
        pathBuilder.lineTo(0, height);
        pathBuilder.close();
        Path path0 = pathBuilder.takePath();
        path0.offset(bounds.left, bounds.top);
        paths[n] = path0;
        pathStroked[n] = true;
        // Path 0 gets mode 0, while paths 1 and 2 get 0xFFFFFFFF.
        pathModes[n] = 0x00000000;
        n += 1;
        pathBuilder.moveTo(name26, 0);
        pathBuilder.close();
        pathBuilder.lineTo(name26, height);
        Path path1 = pathBuilder.takePath();
        path1.offset(bounds.left, bounds.top);
        paths[n] = path1;
        pathStroked[n] = true;
        pathModes[n] = 0xFFFFFFFF;
        n += 1;
        // Leader polyline from (adj1 x, adj y) through (adj3 x, adj2 y) to (adj5 x, adj4 y); it is
        // left open.
        pathBuilder.moveTo(name26, name25);
        pathBuilder.lineTo(name28, name27);
        pathBuilder.lineTo(name30, name29);
        Path path2 = pathBuilder.takePath();
        path2.offset(bounds.left, bounds.top);
        paths[n] = path2;
        pathStroked[n] = true;
        // Slot index n ends at 2, so exactly three slots are filled, as getPathCount reports.
        pathModes[n] = 0xFFFFFFFF;
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }

    @Override
    public int getAdjustCount() {
        return 6;
    }

    @Override
    public int getPathCount() {
        return 3;
    }
}
