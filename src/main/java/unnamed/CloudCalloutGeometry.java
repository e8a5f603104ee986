/*
 * Builds a cloud callout with five paths in local coordinates, each shifted by the bounds origin.
 * The cloud outline is eleven arcs on a 43200 grid. Three circles of falling size run between the
 * tip point, set by the two adjustments, and the cloud. A last path holds open inner arc strokes.
 * A handle is placed at the tip, and the text area is a fixed fraction of the bounds.
 */
package unnamed;

import android.graphics.Path;

public class CloudCalloutGeometry
  extends AbstractTrigShape
{
  protected PathBuilder pathBuilder = new PathBuilder();

  @Override
  protected int getDefaultAdjust(int index)
  {
    // Adjustments are in 1/100000 of the width (0) and height (1), as buildPath applies them.
    switch (index)
    {
      case 0: 
        return -20833;
      case 1: 
        return 62500;
      default:
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }
  }
  
  @Override
  protected boolean isFillDisabled()
  {
    return false;
  }
  
  @Override
  public int getAdjustCount()
  {
    return 2;
  }
  
  @Override
  public int getPathCount()
  {
    return 5;
  }
  
  @Override
  protected void buildPath()
  {
    int h = this.bounds.height();
    int w = this.bounds.width();
    int min = Math.min(w, h);
    int min6 = min / 6;
    int min6b = min / 6;
    int min16 = min / 16;
    int min32 = min / 32;
    int h2 = h / 2;
    int h3 = h / 3;
    int h4 = h / 4;
    int h5 = h / 5;
    int h6 = h / 6;
    int h8 = h / 8;
    int w2 = w / 2;
    int w3 = w / 3;
    int w4 = w / 4;
    int w5 = w / 5;
    int w6 = w / 6;
    int w8 = w / 8;
    int w12 = w / 12;
    int w32 = w / 32;
    
    float x1 = this.adjustValues[0];
    float y1 = this.adjustValues[1];
    
    // With the defaults and w = 200, h = 100, dx1 = -41.67 and dy1 = 62.5. The tip is then at
    // (58.33, 112.5), below the box.
    float dx1 = x1 * w / 100000.0F;
    float dy1 = y1 * h / 100000.0F;
    
    // callout tip position
    float sbc1x = w2 + dx1 - 0.0F;
    float sbc1y = h2 + dy1 - 0.0F;
    
    // (g2, g3) is an offset from the centre derived from the tip's direction. dx and dy run from
    // the tip to that point. r is used as the divisor that scales dx and dy below; if r is zero,
    // those divisions give non-finite coordinates.
    float ht = cosAtanRatio(h2, dx1, dy1);
    float wt = sinAtanRatio(w2, dx1, dy1);
    float g2 = cosAtanRatio(w2, ht, wt);
    float g3 = sinAtanRatio(h2, ht, wt);

    float dx = w2 + g2 - 0.0F + 0.0F - sbc1x;
    float dy = h2 + g3 - 0.0F + 0.0F - sbc1y;
    float r = magnitude3d(dx, dy, 0.0F);
    
    // The sizes are truncated int fractions of min on a 21600 base. For min = 100, 660000 / 21600
    // = 30, so step = (r - 30) / 3. The radii come out as r1 = 8, r2 = 5 and r3 = 2.
    float step = (0.0F + r - min * 6600 / 21600) * 1.0F / 3.0F;
    float r1 = min * 1800 / 21600;
    // dist1 and dist2 place the middle and largest circles along the unit vector (dx / r, dy / r)
    // from the tip. The smallest circle sits on the tip itself.
    float dist1 = step + r1 - 0.0F;
    float cy2 = dist1 * dy / r + sbc1y - 0.0F;
    float dist2 = step * 2.0F / 1.0F + min * 4800 / 21600 - 0.0F;
    float cy3 = dy * dist2 / r + sbc1y - 0.0F;
    float r2 = min * 1200 / 21600;
    float r3 = min * 600 / 21600;
    // Each x adds that circle's radius, so its moveTo lands on the circle's rightmost point before
    // the full arc is drawn.
    float cx1 = sbc1x + r3 - 0.0F;
    float cx2 = dist1 * dx / r + sbc1x - 0.0F + r2 - 0.0F;
    float cx3 = dx * dist2 / r + sbc1x - 0.0F + r1 - 0.0F;
    
    // The text rectangle uses int math first. For w = 200, 200 * 2977 / 21600 = 27.
    float l1 = w * 2977 / 21600;
    float t1 = h * 3262 / 21600;
    float r5 = w * 17087 / 21600;
    float b1 = h * 17337 / 21600;
    
    float l2 = w * 67 / 21600;
    float b2 = h * 21577 / 21600;
    float r6 = w * 21582 / 21600;
    float t2 = h * 1235 / 21600;
    
    // The handle sits at the tip in local coordinates.
    addHandle(sbc1x, sbc1y);
    
    this.textRect.set((int)l1, (int)t1, (int)r5, (int)b1);
    this.textRect.offset(this.bounds.left, this.bounds.top);
    
    // cloud outline
    float sx = w / 43200.0F;
    float sy = h / 43200.0F;
    // Radii are scaled by sx and sy like the start point, so the cloud stretches with the bounds.
    this.pathBuilder.moveTo(3900.0F * sx, 14370.0F * sy);
    this.pathBuilder.addArc(6753.0F * sx, 9190.0F * sy, -11429249, 7426832);
    this.pathBuilder.addArc(5333.0F * sx, 7267.0F * sy, -8646143, 5396714);
    this.pathBuilder.addArc(4365.0F * sx, 5945.0F * sy, -8748475, 5983381);
    this.pathBuilder.addArc(4857.0F * sx, 6595.0F * sy, -7859164, 7034504);
    this.pathBuilder.addArc(5333.0F * sx, 7273.0F * sy, -4722533, 6541615);
    this.pathBuilder.addArc(6775.0F * sx, 9220.0F * sy, -2776035, 7816140);
    this.pathBuilder.addArc(5785.0F * sx, 7867.0F * sy, 37501, 6842000);
    this.pathBuilder.addArc(6752.0F * sx, 9215.0F * sy, 1347096, 6910353);
    this.pathBuilder.addArc(7720.0F * sx, 10543.0F * sy, 3974558, 4542661);
    this.pathBuilder.addArc(4360.0F * sx, 5918.0F * sy, -16496525, 8804134);
    this.pathBuilder.addArc(sx * 4345.0F, sy * 5945.0F, -14809710, 9151131);
    this.pathBuilder.close();
    Path p = this.pathBuilder.takePath();
    p.offset(this.bounds.left, this.bounds.top);
    this.paths[0] = p;
    this.pathStroked[0] = true;
    this.pathModes[0] = 0;
    int p2 = 1;
    // smallest callout bubble
    this.pathBuilder.moveTo(cx1, sbc1y);
    // Equal radii make a circle. 21600000 is 360 × 60000, one full turn in 60000ths of a degree.
    this.pathBuilder.addArc(r3, r3, 0, 21600000);
    this.pathBuilder.close();
    p = this.pathBuilder.takePath();
    p.offset(this.bounds.left, this.bounds.top);
    this.paths[p2] = p;
    this.pathStroked[p2] = true;
    this.pathModes[p2] = 0;
    p2++;
    // middle callout bubble
    this.pathBuilder.moveTo(cx2, cy2);
    this.pathBuilder.addArc(r2, r2, 0, 21600000);
    this.pathBuilder.close();
    p = this.pathBuilder.takePath();
    p.offset(this.bounds.left, this.bounds.top);
    this.paths[p2] = p;
    this.pathStroked[p2] = true;
    this.pathModes[p2] = 0;
    p2++;
    // largest callout bubble
    this.pathBuilder.moveTo(cx3, cy3);
    this.pathBuilder.addArc(r1, r1, 0, 21600000);
    this.pathBuilder.close();
    p = this.pathBuilder.takePath();
    p.offset(this.bounds.left, this.bounds.top);
    this.paths[p2] = p;
    this.pathStroked[p2] = true;
    this.pathModes[p2] = 0;
    p2++;
    // inner arcs of the cloud, stroked only
    sx = w / 43200.0F;
    sy = h / 43200.0F;
    // Each moveTo starts a separate open stroke. None is closed, and the path takes mode -1 rather
    // than the 0 used above.
    this.pathBuilder.moveTo(4693.0F * sx, 26177.0F * sy);
    this.pathBuilder.addArc(4345.0F * sx, 5945.0F * sy, 5204520, 1585770);
    this.pathBuilder.moveTo(6928.0F * sx, 34899.0F * sy);
    this.pathBuilder.addArc(4360.0F * sx, 5918.0F * sy, 4416628, 686848);
    this.pathBuilder.moveTo(16478.0F * sx, 39090.0F * sy);
    this.pathBuilder.addArc(6752.0F * sx, 9215.0F * sy, 8257449, 844866);
    this.pathBuilder.moveTo(28827.0F * sx, 34751.0F * sy);
    this.pathBuilder.addArc(6752.0F * sx, 9215.0F * sy, 387196, 959901);
    this.pathBuilder.moveTo(34129.0F * sx, 22954.0F * sy);
    this.pathBuilder.addArc(5785.0F * sx, 7867.0F * sy, -4217541, 4255042);
    this.pathBuilder.moveTo(41798.0F * sx, 15354.0F * sy);
    this.pathBuilder.addArc(5333.0F * sx, 7273.0F * sy, 1819082, 1665090);
    this.pathBuilder.moveTo(38324.0F * sx, 5426.0F * sy);
    this.pathBuilder.addArc(4857.0F * sx, 6595.0F * sy, -824660, 891534);
    this.pathBuilder.moveTo(29078.0F * sx, 3952.0F * sy);
    this.pathBuilder.addArc(4857.0F * sx, 6595.0F * sy, -8950887, 1091722);
    this.pathBuilder.moveTo(22141.0F * sx, 4720.0F * sy);
    this.pathBuilder.addArc(4365.0F * sx, 5945.0F * sy, -9809656, 1061181);
    this.pathBuilder.moveTo(14000.0F * sx, 5192.0F * sy);
    this.pathBuilder.addArc(6753.0F * sx, 9190.0F * sy, -4002417, 739161);
    this.pathBuilder.moveTo(4127.0F * sx, 15789.0F * sy);
    this.pathBuilder.addArc(sx * 6753.0F, sy * 9190.0F, 9459261, 711490);
    p = this.pathBuilder.takePath();
    p.offset(this.bounds.left, this.bounds.top);
    this.paths[p2] = p;
    this.pathStroked[p2] = true;
    this.pathModes[p2] = -1;
  }
}
