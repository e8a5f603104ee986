/*
 * Creates an open chevron in a 21600-unit square from two lines meeting at the middle of the right
 * edge, without closing the path.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

final class OpenArrowShapeFactory
    implements RecordType {

  @Override
  public Shape createShape(EscherShape shape) {
    Path p = new Path();
    p.moveTo(0, 0);
    p.lineTo(21600, 10800);
    p.lineTo(0, 21600);
    return new PathShape(p, 21600, 21600);
  }

}
