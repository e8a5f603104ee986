/*
 * Builds a six-toothed gear outline inside bounds from two adjust values, each pinned to a range
 * and scaled by the shorter side over 100000. buildPath works in coordinates relative to the
 * top-left corner of bounds. It computes the corners of the tooth near 330 degrees and the tooth
 * near 270 degrees. It reaches the other teeth by reflecting those corners across the box's centre
 * lines (width minus x, height minus y). The outline alternates tooth corners with arcs of the
 * radiusX by radiusY ellipse, is shifted by the bounds origin, and is stored as the one path.
 */
package unnamed;

import android.graphics.Path;

public class Gear6Shape extends AbstractTrigShape
{
  protected PathBuilder pathBuilder = new PathBuilder();
  
  /**
   * Index 0 defaults to 15000 and index 1 to 3526, both inside the ranges buildPath pins them to.
   * Any other index throws, in step with getAdjustCount returning 2.
   */
  @Override
  protected int getDefaultAdjust(int index)
  {
    if (index == 0) {
      return 15000;
    }
    if (index == 1) {
      return 3526;
    }
    throw new IndexOutOfBoundsException(Integer.toString(index));
  }
  
  @Override
  protected boolean isFillDisabled()
  {
    return false;
  }
  
  @Override
  protected void buildPath()
  {
    int height = this.bounds.height();
    int width = this.bounds.width();
    // Both adjust sizes scale with the shorter side, so a long thin box does not get oversized
    // teeth.
    int min = Math.min(width, height);
    int ssd6a = min / 6;
    int ssd6b = min / 6;
    int ssd16 = min / 16;
    int ssd32 = min / 32;
    int hd2 = height / 2;
    int hd3 = height / 3;
    int hd4 = height / 4;
    int hd5 = height / 5;
    int hd6 = height / 6;
    int hd8 = height / 8;
    int wd2 = width / 2;
    int wd3 = width / 3;
    int wd4 = width / 4;
    int wd5 = width / 5;
    int wd6 = width / 6;
    int wd8 = width / 8;
    int wd12 = width / 12;
    int wd32 = width / 32;
    
    float adj1 = this.adjustValues[0];
    float adj2 = this.adjustValues[1];
    // adj1Size is at most a fifth of min. For example, min 600 with the defaults gives adj1Size
    // 15000*600/100000 = 90 and adj2Size 600*3526/100000 = 21.156. An adj1 of 25000 is pinned to
    // 20000, giving 120.
    float pinnedAdj1 = clamp(0.0F, adj1, 20000.0F);
    float pinnedAdj2 = clamp(0.0F, adj2, 5358.0F);
    float adj1Size = pinnedAdj1 * min / 100000.0F;
    float adj2Size = min * pinnedAdj2 / 100000.0F;
    // In a 600 by 600 box with the defaults, both radii are 300 - 90 = 210.
    float radiusY = hd2 + 0 - adj1Size;
    float radiusX = wd2 + 0 - adj1Size;
    // The ternary passes the smaller of the two radii to at2, together with half the sum of the
    // adjust sizes. The result is added to or subtracted from each tooth's centre angle.
    float angleOffset = at2(0.0F + radiusX - radiusY > 0.0F ? radiusY : radiusX, 1.0F * adj1Size / 2.0F + 1.0F * adj2Size / 2.0F - 0.0F);
    
    // Angles are in 1/60000 of a degree.
    float angle330Minus = 1.98E07F - angleOffset;
    float angle330Plus = 1.98E07F + angleOffset - 0.0F;
    float ellipseAngle1 = at2(cosScaled(radiusX, angle330Minus), sinScaled(radiusY, angle330Minus));
    float radius1X;
    // The chained assignment gives radius1X and radius1Y one shared value: radiusX*radiusY divided
    // by magnitude3d of the swapped-radius terms at ellipseAngle1. point1 is that offset added to
    // the box centre (wd2, hd2).
    float radius1Y = radius1X = radiusX * radiusY / magnitude3d(cosScaled(radiusY, ellipseAngle1), sinScaled(radiusX, ellipseAngle1), 0.0F);
    float offset1X = cosScaled(radius1X, ellipseAngle1);
    float offset1Y = sinScaled(radius1Y, ellipseAngle1);
    float point1X = offset1X + wd2 - 0.0F;
    float point1Y = offset1Y + hd2 - 0.0F;
    
    // Same steps as point1, on the other side of 330 degrees.
    float ellipseAngle2 = at2(cosScaled(radiusX, angle330Plus), sinScaled(radiusY, angle330Plus));
    float radius2X;
    float radius2Y = radius2X = radiusX * radiusY / magnitude3d(cosScaled(radiusY, ellipseAngle2), sinScaled(radiusX, ellipseAngle2), 0.0F);
    float offset2X = cosScaled(radius2X, ellipseAngle2);
    float offset2Y = sinScaled(radius2Y, ellipseAngle2);
    float point2X = offset2X + wd2 - 0.0F;
    float point2Y = offset2Y + hd2 - 0.0F;
    
    float deltaX = 0.0F + point1X - point2X;
    float deltaY = 0.0F + point1Y - point2Y;
    magnitude3d(deltaX, deltaY, 0.0F);
    // chordAngle comes from the vector running from point2 to point1, and both adjust sizes are
    // resolved against it.
    float chordAngle = at2(deltaY, deltaX);
    float adj2Sin = sinScaled(adj2Size, chordAngle);
    float adj2Cos = cosScaled(adj2Size, chordAngle);
    float adj1Sin = sinScaled(adj1Size, chordAngle);
    float adj1Cos = cosScaled(adj1Size, chordAngle);
    // point3 is built from point2 and point4 from point1. Their adj2 terms have opposite signs and
    // their adj1 terms the same sign.
    float point3Y = point2Y + adj2Cos - 0.0F + adj1Sin - 0.0F;
    float point3X = point2X + adj2Sin - 0.0F + 0.0F - adj1Cos;
    float point4Y = 0.0F + point1Y - adj2Cos + adj1Sin - 0.0F;
    float point4X = 0.0F + point1X - adj2Sin + 0.0F - adj1Cos;
    
    float angle270Plus = 1.62E07F + angleOffset - 0.0F;
    float ellipseAngle3 = at2(cosScaled(radiusX, angle270Plus), sinScaled(radiusY, angle270Plus));
    float radius3X;
    float radius3Y = radius3X = radiusX * radiusY / magnitude3d(cosScaled(radiusY, ellipseAngle3), sinScaled(radiusX, ellipseAngle3), 0.0F);
    float offset3X = cosScaled(radius3X, ellipseAngle3);
    float offset3Y = sinScaled(radius3Y, ellipseAngle3);
    float point5X = wd2 + offset3X - 0.0F;
    float point5Y = hd2 + offset3Y - 0.0F;
    wd2 += 0;
    // point6X reflects point5X across the centre column. point7X is adj2Size less than point5X,
    // point8X is adj2Size more than point6X, and both share point7Y, which is adj1Size less than
    // point5Y.
    float point6X = wd2 - offset3X;
    float point7X = 0.0F + point5X - adj2Size;
    float point8X = adj2Size + point6X - 0.0F;
    float point7Y = 0.0F + point5Y - adj1Size;
    // sweep1 runs from ellipseAngle3 to ellipseAngle1 and is used by four of the six arcs. sweep2,
    // from ellipseAngle2 to ellipseAngle4, is used by the other two.
    float sweep1 = ellipseAngle1 + 0.0F - ellipseAngle3;
    
    float angle30Minus = 1.8E06F - angleOffset;
    float angle30Plus = 1.8E06F + angleOffset - 0.0F;
    float ellipseAngle4 = at2(cosScaled(radiusX, angle30Minus), sinScaled(radiusY, angle30Minus));
    // height minus y reflects a point across the horizontal centre line, and width minus x
    // reflects it across the vertical one. These reflections supply the corners of the other
    // teeth.
    float mirror2Y = height + 0 - point2Y;
    float ellipseAngle5 = at2(cosScaled(radiusX, angle30Plus), sinScaled(radiusY, angle30Plus));
    float mirror1Y = height + 0 - point1Y;
    float mirror4Y = height + 0 - point4Y;
    float mirror3Y = height + 0 - point3Y;
    float sweep2 = ellipseAngle4 + 0.0F - ellipseAngle2;
    
    float angle90Plus = 5.4E06F + angleOffset - 0.0F;
    float ellipseAngle6 = at2(cosScaled(radiusX, angle90Plus), sinScaled(radiusY, angle90Plus));
    float mirror5Y = height + 0 - point5Y;
    float mirror7Y = height + 0 - point7Y;
    
    float angle150Plus = 9E06F + angleOffset - 0.0F;
    float ellipseAngle7 = at2(cosScaled(radiusX, angle150Plus), sinScaled(radiusY, angle150Plus));
    float mirror2X = width + 0 - point2X;
    float mirror3X = width + 0 - point3X;
    float mirror4X = width + 0 - point4X;
    
    float angle210Plus = angleOffset + 1.26E07F - 0.0F;
    float ellipseAngle8 = at2(cosScaled(radiusX, angle210Plus), sinScaled(radiusY, angle210Plus));
    float mirror1X = width + 0 - point1X;
    float mirror4XSecond = width + 0 - point4X;
    float mirror3XSecond = width + 0 - point3X;
    height += 0;
    float centerY = height - (point4Y + point3Y) / 2.0F;
    float centerXRatio = (width + 0) / ((point4X + point3X) / 2.0F);
    
    // The text box runs from point1 to its reflection in both axes, so it is centred in the box.
    // It gets the same bounds offset as the path.
    this.textRect.set((int)mirror1X, (int)point1Y, (int)point1X, (int)mirror1Y);
    this.textRect.offset(this.bounds.left, this.bounds.top);
    
    // Six tooth groups of three or four corners, each followed by one arc, starting and closing at
    // point1.
    this.pathBuilder.moveTo(point1X, point1Y);
    this.pathBuilder.lineTo(point4X, point4Y);
    this.pathBuilder.lineTo(point3X, point3Y);
    this.pathBuilder.lineTo(point2X, point2Y);
    this.pathBuilder.addArc(radiusX, radiusY, ellipseAngle2, sweep2);
    this.pathBuilder.lineTo(point3X, mirror3Y);
    this.pathBuilder.lineTo(point4X, mirror4Y);
    this.pathBuilder.lineTo(point1X, mirror1Y);
    this.pathBuilder.addArc(radiusX, radiusY, ellipseAngle5, sweep1);
    this.pathBuilder.lineTo(point7X, mirror7Y);
    this.pathBuilder.lineTo(point8X, mirror7Y);
    this.pathBuilder.lineTo(point6X, mirror5Y);
    this.pathBuilder.addArc(radiusX, radiusY, ellipseAngle6, sweep1);
    this.pathBuilder.lineTo(mirror4X, mirror4Y);
    this.pathBuilder.lineTo(mirror3X, mirror3Y);
    this.pathBuilder.lineTo(mirror2X, mirror2Y);
    this.pathBuilder.addArc(radiusX, radiusY, ellipseAngle7, sweep2);
    this.pathBuilder.lineTo(mirror3XSecond, point3Y);
    this.pathBuilder.lineTo(mirror4XSecond, point4Y);
    this.pathBuilder.lineTo(mirror1X, point1Y);
    this.pathBuilder.addArc(radiusX, radiusY, ellipseAngle8, sweep1);
    this.pathBuilder.lineTo(point8X, point7Y);
    this.pathBuilder.lineTo(point7X, point7Y);
    this.pathBuilder.lineTo(point5X, point5Y);
    this.pathBuilder.addArc(radiusX, radiusY, ellipseAngle3, sweep1);
    this.pathBuilder.close();
    
    Path path = this.pathBuilder.takePath();
    // Everything above is relative to the box corner, hence the offset by bounds.left and
    // bounds.top.
    path.offset(this.bounds.left, this.bounds.top);
    
    // Slot 0 is the only path, in step with getPathCount returning 1, and it is marked stroked.
    this.paths[0] = path;
    this.pathStroked[0] = true;
    this.pathModes[0] = 0;
  }
  
  @Override
  public int getAdjustCount()
  {
    return 2;
  }
  
  @Override
  public int getPathCount()
  {
    return 1;
  }
}
