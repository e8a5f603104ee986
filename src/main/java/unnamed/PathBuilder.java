/*
 * Builds an android.graphics.Path through chained drawing calls and tracks the pen position in
 * currentPoint. addArc needs that position to place an arc that starts where the pen is. takePath
 * and its aliases getPath, buildPath and build hand over the path and start an empty one with the
 * pen at the origin, so a second call returns an empty path.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public class PathBuilder {
   private RectF bounds;
   private Path path;
   private PointF currentPoint;

   public PathBuilder() {
      this.bounds = new RectF();
      this.path = new Path();
      this.currentPoint = new PointF();
   }

   public Path takePath() {
      Path result = this.path;
      this.path = new Path();
      // The pen resets to the origin, so the next arc is placed as if drawing starts there.
      this.currentPoint.set(0.0F, 0.0F);
      return result;
   }

   public Path getPath() {
      return takePath();
   }

   public Path buildPath() {
      return takePath();
   }

   public Path build() {
      return takePath();
   }

   public PathBuilder arcTo(float radiusX, float radiusY, float startAngle, float sweepAngle) {
      return addArc(radiusX, radiusY, startAngle, sweepAngle);
   }

   public PathBuilder lineTo(float x, float y) {
      this.path.lineTo(x, y);
      this.currentPoint.x = x;
      this.currentPoint.y = y;
      return this;
   }

   /**
    * The angle of the ellipse's own parameter at the point that the ray at the given angle from
    * the centre meets; it stays within a quarter turn of that angle.
    */
   private static float onEllipse(float radiusX, float radiusY, float radians) {
      // For a circle, where radiusX equals radiusY, the remainder is zero and the angle comes back
      // unchanged.
      return radians + (float)Math.IEEEremainder(Math.atan2(radiusX * Math.sin(radians), radiusY * Math.cos(radians)) - radians, 2 * Math.PI);
   }

   // Angles are given in 60000ths of a degree, each the direction from the centre to its point.
   public PathBuilder addArc(float radiusX, float radiusY, float startAngle, float sweepAngle) {
      // For example, a startAngle of 5400000 is 90 degrees.
      float startRadians = onEllipse(radiusX, radiusY, (float)Math.toRadians(startAngle / 60000.0F));
      float endRadians = onEllipse(radiusX, radiusY, (float)Math.toRadians((startAngle + sweepAngle) / 60000.0F));
      float startDegrees = (float)Math.toDegrees(startRadians);
      float sweepDegrees = (float)Math.toDegrees(endRadians - startRadians);
      // Steps back from the arc's start point, which is the current point, to the ellipse centre.
      // Example: radii 10, current point (10, 0), startAngle 0 and sweepAngle 5400000 give centre
      // (0, 0) and bounds (-10, -10, 10, 10), and a 90-degree arc ending at (0, 10).
      this.currentPoint.offset(-((float)Math.cos((double)startRadians)) * radiusX, -((float)Math.sin((double)startRadians)) * radiusY);
      this.bounds.set(-radiusX, -radiusY, radiusX, radiusY);
      this.bounds.offset(this.currentPoint.x, this.currentPoint.y);
      float arcSweep;
      // A sweep of 360 or more is passed as 359.9, just under one full turn.
      if(sweepDegrees >= 360.0F) {
         arcSweep = 359.9F;
      } else {
         arcSweep = sweepDegrees;
      }

      this.path.arcTo(this.bounds, startDegrees, arcSweep);
      // Moves from the centre to the end point, so currentPoint ends where the arc ended.
      this.currentPoint.offset((float)Math.cos((double)endRadians) * radiusX, (float)Math.sin((double)endRadians) * radiusY);
      return this;
   }

   public PathBuilder cubicTo(float x1, float y1, float x2, float y2, float x, float y) {
      this.path.cubicTo(x1, y1, x2, y2, x, y);
      this.currentPoint.x = x;
      this.currentPoint.y = y;
      return this;
   }

   /**
    * Closing leaves currentPoint at the last drawn point.
    */
   public PathBuilder close() {
      this.path.close();
      return this;
   }

   public PathBuilder moveTo(float x, float y) {
      this.path.moveTo(x, y);
      this.currentPoint.x = x;
      this.currentPoint.y = y;
      return this;
   }

   public PathBuilder quadTo(float x1, float y1, float x, float y) {
      this.path.quadTo(x1, y1, x, y);
      this.currentPoint.x = x;
      this.currentPoint.y = y;
      return this;
   }
}
