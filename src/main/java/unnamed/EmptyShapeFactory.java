/*
 * Returns a PathShape over an empty path in a 21600-unit square, so it has no outline to draw.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

final class EmptyShapeFactory
    implements RecordType {

  @Override
  public Shape createShape(EscherShape shape) {
    Path p = new Path();
    return new PathShape(p,21600,21600);
  }

}
