/*
 * Creates a closed arrowhead in a 21600-unit square, with its tip at the middle of the right edge
 * and its notch pulled in to the centre point.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

final class ArrowheadShapeFactory
    implements RecordType {

  @Override
  public Shape createShape(EscherShape shape) {
    Path p = new Path();
    p.moveTo(0      ,0);
    p.lineTo(21600  ,10800);
    p.lineTo(0      ,21600);
    p.lineTo(10800,10800);
    p.close();
    return new PathShape(p,21600,21600);
  }

}
