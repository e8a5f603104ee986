/*
 * Receives points one at a time, with a flag on the point that ends a shape.
 */
package unnamed;

public interface PointSink
{
  void addPoint(float x, float y, boolean endShape);
}
