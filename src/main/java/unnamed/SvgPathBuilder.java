/*
 * Appends arcs, quarter-ellipse corners and quadratic curves to an android.graphics.Path from flat
 * Vectors of Integer coordinates. Each method reads a fixed group size per step (6, 8, 2 or 4
 * values), and a trailing partial group makes elementAt throw ArrayIndexOutOfBoundsException. The
 * corner methods read currentPoint as the start of each segment, so it must match the path's last
 * point. The other methods only write currentPoint. appendArcsReversed and the OnStart variants
 * pass forceMoveTo true for their first arc, so that arc starts a new contour.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Vector;

public class SvgPathBuilder {
    /**
     * Each group of six is centre x, centre y, radius x, radius y, start angle and sweep. Both
     * angles are negated before arcTo, so start 90 and sweep 45 become -90 and -45, which mirrors
     * the arc about the horizontal line through the centre.
     */
    public static void appendArcs(Path path, PointF currentPoint, Vector coords) {
        for (int i = 0, size = coords.size(); i < size; i += 6) {
            float cx = ((Integer) coords.elementAt(i)).intValue();
            float cy = ((Integer) coords.elementAt(i + 1)).intValue();
            float rx = ((Integer) coords.elementAt(i + 2)).intValue();
            float ry = ((Integer) coords.elementAt(i + 3)).intValue();
            float a1 = -((Integer) coords.elementAt(i + 4)).intValue();
            float a2 = -((Integer) coords.elementAt(i + 5)).intValue();
            final RectF arcRect = new RectF(cx - rx, cy - ry, cx + rx, cy + ry);
            // With forceMoveTo false, arcTo joins the arc to the path's previous point with a
            // straight line when the two points differ.
            path.arcTo(arcRect, a1, a2, false);
            // currentPoint receives the centre of the ellipse, not the arc's end point.
            currentPoint.x = ((Integer) coords.elementAt(i)).intValue();
            currentPoint.y = ((Integer) coords.elementAt(i + 1)).intValue();
        }
    }

    public static void appendArcsReversed(Path path, PointF currentPoint, Vector coords) {
        for (int i = 0, size = coords.size(); i < size; i += 6) {
            float cx = ((Integer) coords.elementAt(i)).intValue();
            float cy = ((Integer) coords.elementAt(i + 1)).intValue();
            float rx = ((Integer) coords.elementAt(i + 2)).intValue();
            float ry = ((Integer) coords.elementAt(i + 3)).intValue();
            float a1 = -((Integer) coords.elementAt(i + 4)).intValue();
            float a2 = -((Integer) coords.elementAt(i + 5)).intValue();
            final RectF arcRect = new RectF(cx - rx, cy - ry, cx + rx, cy + ry);
            // Only the first arc starts a new contour at its own start point; later arcs are
            // joined by a line, as in appendArcs.
            path.arcTo(arcRect, a1, a2, i == 0);
            currentPoint.x = ((Integer) coords.elementAt(i)).intValue();
            currentPoint.y = ((Integer) coords.elementAt(i + 1)).intValue();
        }
    }

    public static void appendEllipseArc(Path path, PointF currentPoint, Vector coords) {
        // Each group of eight is a bounding box (left, top, right, bottom), then a start point and
        // an end point. The points set only the angles, so the arc follows the box's ellipse even
        // when the points lie off it.
        for (int i = 0, size = coords.size(); i < size; i += 8) {
            final float left = ((Integer)coords.elementAt(i)).intValue();
            final float top = ((Integer)coords.elementAt(i+1)).intValue();
            final float right = ((Integer)coords.elementAt(i+2)).intValue();
            final float bottom = ((Integer)coords.elementAt(i+3)).intValue();
            final float startX = ((Integer)coords.elementAt(i+4)).intValue();
            final float startY = ((Integer)coords.elementAt(i+5)).intValue();
            final float endX = ((Integer)coords.elementAt(i+6)).intValue();
            final float endY = ((Integer)coords.elementAt(i+7)).intValue();
            final RectF arcRect = new RectF(left, top, right, bottom);
            final float cx = left + (float)((right - left) / 2.0);
            final float cy = top + (float)((bottom - top) / 2.0);
            final float a = (float)((right - left) / 2.0);
            final float b = (float)((bottom - top) / 2.0);
            // Dividing by the semi-axes gives the parametric angle on the ellipse rather than the
            // plain polar angle. Example: box 0,0,200,100 has centre 100,50, a=100 and b=50; start
            // 200,50 gives atan2(0, 1)=0 degrees, and end 100,100 gives atan2(1, 0)=90 degrees.
            float angle1 = (float)Math.toDegrees(Math.atan2((startY - cy) / b, (startX - cx)/a));
            float angle2 = (float)Math.toDegrees(Math.atan2((endY - cy) / b, (endX - cx)/a));

            // atan2 yields -180 to 180 degrees, so negative results are shifted into 0 to 360; the
            // difference below therefore lies between -360 and 360.
            if(angle1<0F)
                angle1 = 360F + angle1;
            if(angle2<0F)
                angle2 = 360F + angle2;
            float sweepAngle = angle2 - angle1;

            // A positive sweep is turned negative, which keeps the sweep within (-360, 0]. In the
            // example, 90 - 0 = 90 becomes -270, and equal angles give a sweep of 0.
            if(sweepAngle > 0)
                sweepAngle = sweepAngle - 360F;

            path.arcTo(arcRect, angle1, sweepAngle, false);
            // Unlike appendArcs, this leaves currentPoint at the given end point.
            currentPoint.x = endX;
            currentPoint.y = endY;
        }
    }

    public static void appendEllipseArcOnStart(Path path, PointF currentPoint, Vector coords) {
         // Same computation as appendEllipseArc, including a sweep kept within (-360, 0]; only the
         // first arc is drawn with forceMoveTo true.
         for (int i = 0, size = coords.size(); i < size; i += 8) {
            final float left = ((Integer)coords.elementAt(i)).intValue();
            final float top = ((Integer)coords.elementAt(i+1)).intValue();
            final float right = ((Integer)coords.elementAt(i+2)).intValue();
            final float bottom = ((Integer)coords.elementAt(i+3)).intValue();
            final float startX = ((Integer)coords.elementAt(i+4)).intValue();
            final float startY = ((Integer)coords.elementAt(i+5)).intValue();
            final float endX = ((Integer)coords.elementAt(i+6)).intValue();
            final float endY = ((Integer)coords.elementAt(i+7)).intValue();
            final RectF arcRect = new RectF(left, top, right, bottom);
            final float cx = left + (float)((right - left) / 2.0);
            final float cy = top + (float)((bottom - top) / 2.0);
            final float a = (float)((right - left) / 2.0);
            final float b = (float)((bottom - top) / 2.0);
            float angle1 = (float)Math.toDegrees(Math.atan2((startY - cy) / b, (startX - cx)/a));
            float angle2 = (float)Math.toDegrees(Math.atan2((endY - cy) / b, (endX - cx)/a));

            if(angle1<0F)
                angle1 = 360F + angle1;
            if(angle2<0F)
                angle2 = 360F + angle2;
            float sweepAngle = angle2 - angle1;

            if(sweepAngle > 0)
                sweepAngle = sweepAngle - 360F;

            path.arcTo(arcRect, angle1, sweepAngle, i == 0);
            currentPoint.x = endX;
            currentPoint.y = endY;
        }
    }

    public static void appendEllipseArcNormalized(Path path, PointF currentPoint, Vector coords) {
        // Same angle computation as appendEllipseArc, but the sweep is kept within [0, 360). With
        // box 0,0,200,100, start 200,50 and end 100,100 the sweep stays 90; swapping the two
        // points gives 0 - 90 = -90, which becomes 270.
        for (int i = 0, size = coords.size(); i < size; i += 8) {
            final float left = ((Integer)coords.elementAt(i)).intValue();
            final float top = ((Integer)coords.elementAt(i+1)).intValue();
            final float right = ((Integer)coords.elementAt(i+2)).intValue();
            final float bottom = ((Integer)coords.elementAt(i+3)).intValue();
            final float startX = ((Integer)coords.elementAt(i+4)).intValue();
            final float startY = ((Integer)coords.elementAt(i+5)).intValue();
            final float endX = ((Integer)coords.elementAt(i+6)).intValue();
            final float endY = ((Integer)coords.elementAt(i+7)).intValue();
            final RectF arcRect = new RectF(left, top, right, bottom);
            final float cx = left + (float)((right - left) / 2.0);
            final float cy = top + (float)((bottom - top) / 2.0);
            final float a = (float)((right - left) / 2.0);
            final float b = (float)((bottom - top) / 2.0);
            float angle1 = (float)Math.toDegrees(Math.atan2((startY - cy) / b, (startX - cx)/a));
            float angle2 = (float)Math.toDegrees(Math.atan2((endY - cy) / b, (endX - cx)/a));

            if(angle1<0F)
                angle1 = 360F + angle1;
            if(angle2<0F)
                angle2 = 360F + angle2;
            float sweepAngle = angle2 - angle1;

            if(sweepAngle < 0)
                sweepAngle = 360F + sweepAngle;

            path.arcTo(arcRect, angle1, sweepAngle, false);
            currentPoint.x = endX;
            currentPoint.y = endY;
        }
    }

    public static void appendEllipseArcNormalizedOnStart(Path path, PointF currentPoint, Vector coords) {
         // Combines the [0, 360) sweep of appendEllipseArcNormalized with a new contour for the
         // first arc.
         for (int i = 0, size = coords.size(); i < size; i += 8) {
            final float left = ((Integer)coords.elementAt(i)).intValue();
            final float top = ((Integer)coords.elementAt(i+1)).intValue();
            final float right = ((Integer)coords.elementAt(i+2)).intValue();
            final float bottom = ((Integer)coords.elementAt(i+3)).intValue();
            final float startX = ((Integer)coords.elementAt(i+4)).intValue();
            final float startY = ((Integer)coords.elementAt(i+5)).intValue();
            final float endX = ((Integer)coords.elementAt(i+6)).intValue();
            final float endY = ((Integer)coords.elementAt(i+7)).intValue();
            final RectF arcRect = new RectF(left, top, right, bottom);
            final float cx = left + (float)((right - left) / 2.0);
            final float cy = top + (float)((bottom - top) / 2.0);
            final float a = (float)((right - left) / 2.0);
            final float b = (float)((bottom - top) / 2.0);
            float angle1 = (float)Math.toDegrees(Math.atan2((startY - cy) / b, (startX - cx)/a));
            float angle2 = (float)Math.toDegrees(Math.atan2((endY - cy) / b, (endX - cx)/a));

            if(angle1<0F)
                angle1 = 360F + angle1;
            if(angle2<0F)
                angle2 = 360F + angle2;
            float sweepAngle = angle2 - angle1;

            if(sweepAngle < 0)
                sweepAngle = 360F + sweepAngle;

            path.arcTo(arcRect, angle1, sweepAngle, i == 0);
            currentPoint.x = endX;
            currentPoint.y = endY;
        }
    }


    /**
     * Reads pairs of destination coordinates. Each step draws a quarter of the ellipse whose radii
     * are the absolute x and y distances from currentPoint to the destination, so the arc runs
     * from the current point to the destination. Example: on the first step, going from 0,0 to
     * 100,50 uses box -100,0,100,100 with start 270 and sweep 90, which runs from 0,0 to 100,50.
     */
    public static void appendCornerArcs(Path path, PointF currentPoint, Vector coords) {
        int lastQuadrant = 1; // orientation of the arcs, switched to -1 by certain first segments
        for (int i = 0, size = coords.size(); i < size; i += 2) {
            float prevX = currentPoint.x;
            float destX = ((Integer) coords.elementAt(i)).intValue();
            float prevY = currentPoint.y;
            float destY = ((Integer) coords.elementAt(i + 1)).intValue();
            float radiusX = Math.abs(destX - prevX);
            float radiusY = Math.abs(destY - prevY);

            // The four if blocks test mutually exclusive directions, so each step adds at most one
            // arc. When x or y does not change, no block matches and only currentPoint moves.
            if(prevX > destX) {
                if (prevY < destY) {
                    // Left-and-down. lastQuadrant chooses between two quarter arcs that join the
                    // same points but bulge opposite ways; the first step always takes the else
                    // arc.
                    if(i > 0 && lastQuadrant == 1)
                        path.arcTo(new RectF(destX - radiusX, prevY - radiusY, prevX, destY), 0, 90);
                    else
                        path.arcTo(new RectF(destX, prevY, prevX + radiusX, destY + radiusY), 270, -90);
                    // lastQuadrant is written only when i is 0, so the direction of the first
                    // segment fixes the orientation for the rest of the call.
                    if(i==0)
                        lastQuadrant = -1;
                }
            }

            if(prevX < destX) {
                if(prevY < destY){
                    // Right-and-down: the first step takes the else arc and leaves lastQuadrant at
                    // 1.
                    if(i > 0 && lastQuadrant == -1)
                        path.arcTo(new RectF(prevX, prevY - radiusY, destX + radiusX, destY), 180, -90);
                    else
                        path.arcTo(new RectF(prevX - radiusX, prevY, destX, destY + radiusY), 270, 90);
                }
            }

            if(prevX > destX) {
                if(prevY > destY) {
                    // Left-and-up: the first step takes the else arc without changing
                    // lastQuadrant.
                    if(i > 0 && lastQuadrant == -1)
                        path.arcTo(new RectF(destX - radiusX, destY, prevX, prevY + radiusY), 0, -90);
                    else
                        path.arcTo(new RectF(destX, destY - radiusY, prevX + radiusX, prevY), 90, 90);
                }
            }

            if(prevX < destX) {
                if(prevY > destY) {
                    // Right-and-up: the first step takes the else arc and sets lastQuadrant to -1.
                    if(i > 0 && lastQuadrant == 1)
                        path.arcTo(new RectF(prevX, destY, destX + radiusX, prevY + radiusY), 180, 90);
                    else
                        path.arcTo(new RectF(prevX - radiusX, destY - radiusY, destX, prevY), 90, -90);

                    if(i == 0)
                        lastQuadrant = -1;
                }
            }
            // currentPoint moves even when no arc was drawn, so the next step starts from this
            // destination.
            currentPoint.x = destX;
            currentPoint.y = destY;
        }
    }

    /**
     * Uses the same pairs of quarter arcs as appendCornerArcs and, after the first step, makes the
     * same choice for a given lastQuadrant. The first step takes the other arc of each pair: from
     * 0,0 to 100,50 it uses box 0,-50,200,50 from 180 sweeping -90. lastQuadrant flips on a first
     * step going right-and-down or left-and-up instead.
     */
    public static void appendCornerArcsReversed(Path path, PointF currentPoint, Vector coords) {
        int lastQuadrant = 1; // orientation of the arcs, switched to -1 by certain first segments
        for (int i = 0, size = coords.size(); i < size; i += 2) {
            float prevX = currentPoint.x;
            float destX = ((Integer) coords.elementAt(i)).intValue();
            float prevY = currentPoint.y;
            float destY = ((Integer) coords.elementAt(i + 1)).intValue();
            float radiusX = Math.abs(destX - prevX);
            float radiusY = Math.abs(destY - prevY);

            if(prevX > destX) {
                if (prevY < destY) {
                    if(i > 0 && lastQuadrant == -1)
                        path.arcTo(new RectF(destX, prevY, prevX + radiusX, destY + radiusY), 270, -90);
                    else
                        path.arcTo(new RectF(destX - radiusX, prevY - radiusY, prevX, destY), 0, 90);
                }
            }

            if(prevX < destX) {
                if(prevY < destY){
                    if(i > 0 && lastQuadrant == 1)
                        path.arcTo(new RectF(prevX - radiusX, prevY, destX, destY + radiusY), 270, 90);
                    else
                        path.arcTo(new RectF(prevX, prevY - radiusY, destX + radiusX, destY), 180, -90);
                    if(i == 0)
                        lastQuadrant = -1;
                }
            }

            if(prevX > destX) {
                if(prevY > destY) {
                    if(i > 0 && lastQuadrant == 1)
                        path.arcTo(new RectF(destX, destY - radiusY, prevX + radiusX, prevY), 90, 90);
                    else
                        path.arcTo(new RectF(destX - radiusX, destY, prevX, prevY + radiusY), 0, -90);
                    if(i == 0)
                        lastQuadrant = -1;
                }
            }

            if(prevX < destX) {
                if(prevY > destY) {
                    if(i > 0 && lastQuadrant == -1)
                        path.arcTo(new RectF(prevX - radiusX, destY - radiusY, destX, prevY), 90, -90);
                    else
                        path.arcTo(new RectF(prevX, destY, destX + radiusX, prevY + radiusY), 180, 90);
                }
            }
            currentPoint.x = destX;
            currentPoint.y = destY;
        }
    }

    /**
     * Each group of four is a control point and an end point passed to quadTo, which curves from
     * the path's last point.
     */
    public static void appendQuadratics(Path path, PointF currentPoint, Vector coords) {
        for (int i = 0, size = coords.size(); i < size; i += 4) {
            int controlX = ((Integer) coords.elementAt(i)).intValue();
            int controlY = ((Integer) coords.elementAt(i + 1)).intValue();
            int destX = ((Integer) coords.elementAt(i + 2)).intValue();
            int destY = ((Integer) coords.elementAt(i + 3)).intValue();
            path.quadTo(controlX, controlY, destX, destY);
        }
        // Set once after the loop from the last two values. coords must be non-empty, because
        // size() - 2 would then be -2 and elementAt throws ArrayIndexOutOfBoundsException.
        currentPoint.x = ((Integer) coords.elementAt(coords.size() - 2)).intValue();
        currentPoint.y = ((Integer) coords.elementAt(coords.size() - 1)).intValue();
    }
}
