/*
 * Creates a closed triangle in a 21600-unit square whose tip is at the middle of the right edge.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

final class TriangleShapeFactory
    implements RecordType {

  @Override
  public Shape createShape(EscherShape shape) {
    Path p = new Path();
    p.moveTo(0      ,0);
    p.lineTo(21600  ,10800);
    p.lineTo(0      ,21600);
    p.close();
    return new PathShape(p,21600,21600);
  }

}
