/*
 * Builds one stroked funnel path from the bounds and takes no adjust values, so getDefaultAdjust
 * throws for every index. An arc around the top ellipse at (halfWidth, quarterHeight) joins by a
 * line to a smaller bottom arc and closes. A second subpath traces an inset hole ellipse. The text
 * box is the whole bounds.
 */
package unnamed;

import android.graphics.Path;

public class FunnelShape extends AbstractTrigShape
{
  protected PathBuilder pathBuilder = new PathBuilder();

  @Override
  protected int getDefaultAdjust(int index)
  {
    throw new IndexOutOfBoundsException(Integer.toString(index));
  }

  @Override
  protected void buildPath()
  {
    int height = this.bounds.height();
    int width = this.bounds.width();
    int min = Math.min(width, height);
    // Common guide values; not all of them are used by this shape
    int minSixth = min / 6;
    int minSixthAlt = min / 6;
    int minSixteenth = min / 16;
    int minThirtySecond = min / 32;
    int halfHeight = height / 2;
    int thirdHeight = height / 3;
    int quarterHeight = height / 4;
    int fifthHeight = height / 5;
    int sixthHeight = height / 6;
    int eighthHeight = height / 8;
    int halfWidth = width / 2;
    int thirdWidth = width / 3;
    int quarterWidth = width / 4;
    int fifthWidth = width / 5;
    int sixthWidth = width / 6;
    int eighthWidth = width / 8;
    int twelfthWidth = width / 12;
    int thirtySecondWidth = width / 32;
    // min * 1 / 20 divides as ints before becoming a float. For width 200 and height 100,
    // holeInset is 5, so the hole radii are 95 and 20.
    float holeInset = min * 1 / 20;
    float holeRadiusX = halfWidth + 0 - holeInset;
    float holeRadiusY = quarterHeight + 0 - holeInset;
    float angle = at2(cosScaled(halfWidth, 480000.0F), sinScaled(quarterHeight, 480000.0F));
    float doubleAngle = 2.0F * angle / 1.0F;
    // Both sweeps and the start come from one 1.08E+07 constant and angle. The top arc's sweep
    // exceeds that constant by doubleAngle, and the bottom arc's sweep falls short of it by the
    // same amount.
    float outerStart = 1.08E+07F - angle;
    float outerSweep = 1.08E+07F + doubleAngle - 0.0F;
    float innerSweep = 1.08E+07F - doubleAngle;
    float innerRadiusX = halfWidth * 1 / 4;
    float innerRadiusY = quarterHeight * 1 / 4;
    // Divides the product of the top radii by magnitude3d of the cross-weighted cos and sin terms.
    // This gives the scalar behind outerX and outerY, the point where moveTo starts the top arc.
    // innerRadius repeats this for the bottom ellipse at angle.
    float outerRadius = halfWidth * quarterHeight / magnitude3d(cosScaled(quarterHeight, outerStart), sinScaled(halfWidth, outerStart), 0.0F);
    float outerX = cosScaled(outerRadius, outerStart);
    float outerY = sinScaled(outerRadius, outerStart);
    float innerRadius = innerRadiusX * innerRadiusY / magnitude3d(cosScaled(innerRadiusY, angle), sinScaled(innerRadiusX, angle), 0.0F);
    float innerX = cosScaled(innerRadius, angle);
    float innerY = sinScaled(innerRadius, angle);
    this.textRect.set(0, 0, width, height);
    this.textRect.offset(this.bounds.left, this.bounds.top);
    this.pathBuilder.moveTo(halfWidth + outerX - 0.0F, quarterHeight + outerY - 0.0F);
    this.pathBuilder.addArc(halfWidth, quarterHeight, outerStart, outerSweep);
    this.pathBuilder.lineTo(halfWidth + innerX - 0.0F, height + 0 - innerRadiusY + innerY - 0.0F);
    this.pathBuilder.addArc(innerRadiusX, innerRadiusY, angle, innerSweep);
    this.pathBuilder.close();
    // The hole starts holeRadiusX left of halfWidth and sweeps -2.16E+07. That is twice the arc
    // constant with the opposite sign, so the hole runs against the outline.
    this.pathBuilder.moveTo(halfWidth + 0 - holeRadiusX, quarterHeight);
    this.pathBuilder.addArc(holeRadiusX, holeRadiusY, 1.08E+07F, -2.16E+07F);
    this.pathBuilder.close();
    Path path = this.pathBuilder.takePath();
    path.offset(this.bounds.left, this.bounds.top);
    this.paths[0] = path;
    this.pathStroked[0] = true;
    this.pathModes[0] = 0;
  }

  @Override
  public int getAdjustCount()
  {
    return 0;
  }

  @Override
  public int getPathCount()
  {
    return 1;
  }

  @Override
  protected boolean isFillDisabled()
  {
    return false;
  }
}
