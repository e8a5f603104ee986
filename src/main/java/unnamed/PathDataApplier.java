/*
 * Static helpers that each add one kind of segment to an Android Path from a flat float array,
 * reading the first line values of pts. Each one also moves lastPathPoint to the segment's end, so
 * the caller must pass the same PointF from one call to the next. The relative and quadrant
 * helpers also read that point as their start.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public class PathDataApplier {

    /**
     * Only the first two values are used; line is not read here.
     */
    public static void moveTo(Path p, PointF lastPathPoint, float[] pts, int line)
    {
        p.moveTo(pts[0], pts[1]);
        lastPathPoint.x = pts[0];
        lastPathPoint.y = pts[1];
    }

    public static void lineTo(Path p, PointF lastPathPoint, float[] pts, int line)
    {
        for (int k = 0; k < line; k += 2)
            p.lineTo(pts[k], pts[(k + 1)]);
        lastPathPoint.x = pts[(-2 + line)];
        lastPathPoint.y = pts[(-1 + line)];
    }

    /**
     * Each group of six values holds two control points and an end point. The last point becomes
     * the final pair within line.
     */
    public static void cubicTo(Path p, PointF lastPathPoint, float[] pts, int line)
    {
        for (int k = 0; k < line; k += 6)
            p.cubicTo(pts[k], pts[(k + 1)], pts[(k + 2)], pts[(k + 3)], pts[(k + 4)], pts[(k + 5)]);
        lastPathPoint.x = pts[(-2 + line)];
        lastPathPoint.y = pts[(-1 + line)];
    }

    /**
     * Offsets are summed into lastPathPoint one pair at a time, so it tracks the absolute end.
     * Example: from (5,5), pairs (1,0) and (0,2) end at (6,7).
     */
    public static void relativeLineTo(Path p, PointF lastPathPoint, float[] pts, int line)
    {
        for (int k = 0; k < line; k += 2)
        {
            float x = pts[k];
            float y = pts[(k + 1)];
            p.rLineTo(x, y);
            lastPathPoint.x = (x + lastPathPoint.x);
            lastPathPoint.y = (y + lastPathPoint.y);
        }
    }

    /**
     * Only each group's end offset, its fifth and sixth values, advances lastPathPoint; the
     * control offsets do not move it.
     */
    public static void relativeCubicTo(Path p, PointF lastPathPoint, float[] pts, int line)
    {
        for (int k = 0; k < line; k += 6)
        {
            p.rCubicTo(pts[k], pts[(k + 1)], pts[(k + 2)], pts[(k + 3)], pts[(k + 4)], pts[(k + 5)]);
            lastPathPoint.x = (pts[(k + 4)] + lastPathPoint.x);
            lastPathPoint.y = (pts[(k + 5)] + lastPathPoint.y);
        }
    }

    /**
     * Each group of six holds the centre, the x and y radius, and the start and sweep angles in
     * degrees. Both angles are negated before arcTo, so positive values turn counter-clockwise on
     * the y-down canvas. The first arc starts a new contour, and later ones join by a line.
     * Example: centre (0,0), radii 10, start 0, sweep 90 ends at -90 degrees, point (0,-10).
     */
    public static void addArcRadii(Path p, PointF lastPathPoint, float[] pts, int line)
    {
        for (int k = 0; k < line; k += 6)
        {
            float cx = pts[(k + 0)];
            float cy = pts[(k + 1)];
            float xRad = pts[(k + 2)];
            float yRad = pts[(k + 3)];
            float start = pts[(k + 4)];
            float sweep = pts[(k + 5)];
            p.arcTo(new RectF(cx - xRad, cy - yRad, cx + xRad, cy + yRad), -start, -sweep, k == 0);
            double endAng = Math.toRadians(-start - sweep);
            lastPathPoint.x = cx + xRad * (float)Math.cos(endAng);
            lastPathPoint.y = cy + yRad * (float)Math.sin(endAng);
        }
    }

    /**
     * Each group of eight holds the oval's bounding box, a start point and an end point. Their
     * angles are taken after dividing by the radii and are brought into 0 to 360. The sweep is end
     * minus start, and a positive sweep has 360 taken off, so it lies above -360 and at most 0 and
     * turns counter-clockwise on screen. Example: start 0 and end 90 give 90, then -270.
     * lastPathPoint takes the given end point, not a computed one.
     */
    public static void arcToCenterEndpoint(Path p, PointF lastPathPoint, float[] pts, int line)
    {
        for (int k = 0; k < line; k += 8)
        {
            float x = pts[(k + 0)];
            float y = pts[(k + 1)];
            float x2 = pts[(k + 2)];
            float y2 = pts[(k + 3)];
            float xStart2 = pts[(k + 4)];
            float yStart2 = pts[(k + 5)];
            float xEnd2 = pts[(k + 6)];
            float yEnd2 = pts[(k + 7)];
            RectF oval = new RectF(x, y, x2, y2);
            float hRad = (x2 - x) / 2.0F;
            float yRad = (y2 - y) / 2.0F;
            float cX = x + hRad;
            float cY = y + yRad;
            float swAng = (float)Math.toDegrees(Math.atan2((yEnd2 - cY) / yRad, (xEnd2 - cX) / hRad));
            float stAng = (float)Math.toDegrees(Math.atan2((yStart2 - cY) / yRad, (xStart2 - cX) / hRad));
            if (stAng < 0.0F)
                stAng += 360.0F;
            if (swAng < 0.0F)
                swAng += 360.0F;
            swAng -= stAng;
            if (swAng > 0.0F)
                swAng -= 360.0F;
            p.arcTo(oval, stAng, swAng, false);
            lastPathPoint.x = xEnd2;
            lastPathPoint.y = yEnd2;
        }
    }

    /**
     * Same angle rule as arcToCenterEndpoint, but the array's first arc starts a new contour
     * instead of joining by a line.
     */
    public static void arcToCenterEndpointLarge(Path p, PointF lastPathPoint, float[] pts, int line)
    {
        for (int k = 0; k < line; k += 8)
        {
            float x = pts[(k + 0)];
            float y = pts[(k + 1)];
            float x2 = pts[(k + 2)];
            float y2 = pts[(k + 3)];
            float xStart2 = pts[(k + 4)];
            float yStart2 = pts[(k + 5)];
            float xEnd2 = pts[(k + 6)];
            float yEnd2 = pts[(k + 7)];
            RectF oval = new RectF(x, y, x2, y2);
            float hRad = (x2 - x) / 2.0F;
            float yRad = (y2 - y) / 2.0F;
            float cX = x + hRad;
            float cY = y + yRad;
            float swAng = (float)Math.toDegrees(Math.atan2((yEnd2 - cY) / yRad, (xEnd2 - cX) / hRad));
            float stAng = (float)Math.toDegrees(Math.atan2((yStart2 - cY) / yRad, (xStart2 - cX) / hRad));
            if (stAng < 0.0F)
                stAng += 360.0F;
            if (swAng < 0.0F)
                swAng += 360.0F;
            swAng -= stAng;
            if (swAng > 0.0F)
                swAng -= 360.0F;
            p.arcTo(oval, stAng, swAng, k == 0);
            lastPathPoint.x = xEnd2;
            lastPathPoint.y = yEnd2;
        }
    }
    /**
     * Same as arcToCenterEndpoint, except that a negative sweep gets 360 added, so the arc turns
     * clockwise on screen with a sweep from 0 up to below 360. Example: start 0 and end 90 keep
     * 90; start 90 and end 0 become 270.
     */
    public static void arcToCenterEndpointPositive(Path p, PointF lastPathPoint, float[] pts, int line) {
        for (int k = 0; k < line; k += 8)
        {
            float x = pts[(k + 0)];
            float y = pts[(k + 1)];
            float x2 = pts[(k + 2)];
            float y2 = pts[(k + 3)];
            float xStart2 = pts[(k + 4)];
            float yStart2 = pts[(k + 5)];
            float xEnd2 = pts[(k + 6)];
            float yEnd2 = pts[(k + 7)];
            RectF oval = new RectF(x, y, x2, y2);
            float hRad = (x2 - x) / 2.0F;
            float yRad = (y2 - y) / 2.0F;
            float cX = x + hRad;
            float cY = y + yRad;
            float swAng = (float)Math.toDegrees(Math.atan2((yEnd2 - cY) / yRad, (xEnd2 - cX) / hRad));
            float stAng = (float)Math.toDegrees(Math.atan2((yStart2 - cY) / yRad, (xStart2 - cX) / hRad));
            if (stAng < 0.0F)
                stAng += 360.0F;
            if (swAng < 0.0F)
                swAng += 360.0F;
            swAng -= stAng;
            if (swAng < 0.0F)
                swAng += 360.0F;
            p.arcTo(oval, stAng, swAng, false);
            lastPathPoint.x = xEnd2;
            lastPathPoint.y = yEnd2;
        }
    }

    /**
     * Clockwise sweep as in arcToCenterEndpointPositive, with the first arc starting a new
     * contour.
     */
    public static void arcToCenterEndpointPositiveLarge(Path p, PointF lastPathPoint, float[] pts, int line) {
        for (int k = 0; k < line; k += 8)
        {
            float x = pts[(k + 0)];
            float y = pts[(k + 1)];
            float x2 = pts[(k + 2)];
            float y2 = pts[(k + 3)];
            float xStart2 = pts[(k + 4)];
            float yStart2 = pts[(k + 5)];
            float xEnd2 = pts[(k + 6)];
            float yEnd2 = pts[(k + 7)];
            RectF oval = new RectF(x, y, x2, y2);
            float hRad = (x2 - x) / 2.0F;
            float yRad = (y2 - y) / 2.0F;
            float cX = x + hRad;
            float cY = y + yRad;
            float swAng = (float)Math.toDegrees(Math.atan2((yEnd2 - cY) / yRad, (xEnd2 - cX) / hRad));
            float stAng = (float)Math.toDegrees(Math.atan2((yStart2 - cY) / yRad, (xStart2 - cX) / hRad));
            if (stAng < 0.0F)
                stAng += 360.0F;
            if (swAng < 0.0F)
                swAng += 360.0F;
            swAng -= stAng;
            if (swAng < 0.0F)
                swAng += 360.0F;
            p.arcTo(oval, stAng, swAng, k == 0);
            lastPathPoint.x = xEnd2;
            lastPathPoint.y = yEnd2;
        }
    }

    /**
     * Each x,y pair ends a quarter ellipse from lastPathPoint whose radii are the x and y
     * distances. Of the two quarters linking the points, the first pair's arc takes the one
     * leaving horizontally: from (10,0) to (0,10) it uses oval (0,0,20,20) from 270 sweeping -90.
     * lastTurnedLeft changes only on the first pair, in the left-down and right-up cases, so later
     * choices follow the first segment. A pair sharing an x or y with the last point draws nothing
     * but still moves it.
     */
    public static void quadrantArcsA(Path p, PointF lastPathPoint, float[] pts, int line) {
        boolean lastTurnedLeft = true;
        for (int k = 0; k < line; k += 2)
        {

            float lastX = lastPathPoint.x;
            float xNext = pts[k];
            float lastY = lastPathPoint.y;
            float yNext = pts[(k + 1)];
            float xRad = Math.abs(xNext - lastX);
            float yRad = Math.abs(yNext - lastY);

            if ((lastX > xNext) && (lastY < yNext)) {
                if ((k > 0) && (lastTurnedLeft)) {
                    p.arcTo(new RectF(xNext - xRad, lastY - yRad, lastX, yNext), 0.0F, 90.f);
                } else {
                    p.arcTo(new RectF(xNext, lastY, lastX + xRad, yNext + yRad), 270.0F, -90.0F);
                }
                if (k == 0)
                    lastTurnedLeft = false;
            }

            if ((lastX < xNext) && (lastY < yNext)) {
                if ((k > 0) && (!lastTurnedLeft)) {
                    p.arcTo(new RectF(lastX, lastY - yRad, xNext + xRad, yNext), 180.0F, -90.0F);
                } else {
                    p.arcTo(new RectF(lastX - xRad, lastY, xNext, yNext + yRad), 270.0F, 90.0F);
                }
            }
            if ((lastX > xNext) && (lastY > yNext)) {
                if ((k > 0) && (!lastTurnedLeft)) {
                    p.arcTo(new RectF(xNext - xRad, yNext, lastX, lastY + yRad), 0.0F, -90.0F);
                } else {
                    p.arcTo(new RectF(xNext, yNext - yRad, lastX + xRad, lastY), 90.0F, 90.0F);
                }

            }
            if ((lastX < xNext) && (lastY > yNext)) {
                if ((k > 0) && (lastTurnedLeft)) {
                    p.arcTo(new RectF(lastX, yNext, xRad + xNext, lastY + yRad), 180.0F, 90.0F);
                } else {
                    p.arcTo(new RectF(lastX - xRad, yNext - yRad, xNext, lastY), 90.0F, -90.0F);
                }
                if (k == 0)
                    lastTurnedLeft = false;
            }

            lastPathPoint.x = xNext;
            lastPathPoint.y = yNext;
        }
    }

    /**
     * Mirror of quadrantArcsA: the first pair's arc leaves vertically, so (10,0) to (0,10) uses
     * oval (-10,-10,10,10) from 0 sweeping 90. Here lastTurnedLeft is cleared on the first pair in
     * the right-down and left-up cases instead.
     */
    public static void quadrantArcsB(Path p, PointF lastPathPoint, float[] pts, int line) {
        boolean lastTurnedLeft = true;
        for (int k = 0; k < line; k += 2)
        {
            float lastX = lastPathPoint.x;
            float xNext = pts[k];
            float lastY = lastPathPoint.y;
            float yNext = pts[(k + 1)];
            float xRad = Math.abs(xNext - lastX);
            float yRad = Math.abs(yNext - lastY);

            if ((lastX > xNext) && (lastY < yNext))
            {
                if ((k > 0) && (!lastTurnedLeft)) {
                    p.arcTo(new RectF(xNext, lastY, lastX + xRad, yNext + yRad), 270.0F, -90.0F);
                } else {
                    p.arcTo(new RectF(xNext - xRad, lastY - yRad, lastX, yNext), 0.0F, 90.f);
                }

            }

            if ((lastX < xNext) && (lastY < yNext))
            {
                if ((k > 0) && lastTurnedLeft) {
                    p.arcTo(new RectF(lastX - xRad, lastY, xNext, yNext + yRad), 270.0F, 90.0F);
                } else {
                    p.arcTo(new RectF(lastX, lastY - yRad, xNext + xRad, yNext), 180.0F, -90.0F);
                }
                if (k == 0)
                    lastTurnedLeft = false;
            }

            if ((lastX > xNext) && (lastY > yNext))
            {
                if ((k > 0) && lastTurnedLeft) {
                    p.arcTo(new RectF(xNext, yNext - yRad, lastX + xRad, lastY), 90.0F, 90.0F);
                } else {
                    p.arcTo(new RectF(xNext - xRad, yNext, lastX, lastY + yRad), 0.0F, -90.0F);
                }
                if (k == 0)
                    lastTurnedLeft = false;
            }

            if ((lastX < xNext) && (lastY > yNext))
            {
                if ((k > 0) && (!lastTurnedLeft)) {
                    p.arcTo(new RectF(lastX - xRad, yNext - yRad, xNext, lastY), 90.0F, -90.0F);
                } else {
                    p.arcTo(new RectF(lastX, yNext, xRad + xNext, lastY + yRad), 180.0F, 90.0F);
                }

            }

            lastPathPoint.x = xNext;
            lastPathPoint.y = yNext;
        }
    }
}
