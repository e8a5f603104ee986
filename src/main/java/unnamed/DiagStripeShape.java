/*
 * Builds the single closed outline of a diagonal stripe inside the shape's bounds, with one adjust
 * value (default 50000 of 100000) setting how far the stripe's inner edge sits from the top-left
 * corner.
 */
package unnamed;

import android.graphics.Path;

public class DiagStripeShape  extends AbstractTrigShape
{
  protected PathBuilder pathBuilder = new PathBuilder();

  @Override
  protected int getDefaultAdjust(int handle) {
    if (handle != 0) {
      throw new IndexOutOfBoundsException(Integer.toString(handle));
    }
    return 50000;
  }

  @Override
  public int getAdjustCount()
  {
    return 1;
  }

  @Override
  public int getPathCount() {
    return 1;
  }

  @Override
  protected boolean isFillDisabled() {
    return false;
  }

  @Override
  protected void buildPath(){
    int h21 = this.bounds.height();
    int w21 = this.bounds.width();
    int min = Math.min(w21, h21);
    int h7 = min / 6;
    int w7 = min / 6;
    int h20 = min / 16;
    int w31 = min / 32;
    int h10 = h21 / 2;
    int h3 = h21 / 3;
    int h4 = h21 / 4;
    int h5 = h21 / 5;
    int h6 = h21 / 6;
    int h8 = h21 / 8;
    int w10 = w21 / 2;
    int w3 = w21 / 3;
    int w4 = w21 / 4;
    int w5 = w21 / 5;
    int w6 = w21 / 6;
    int w8 = w21 / 8;
    int w12 = w21 / 12;
    int w32 = w21 / 32;

    float a0 = clamp(0.0F, this.adjustValues[0], 100000.0F);

    // The adjust is a fraction of 100000 of each side. Example: bounds 200 by 100 with the default
    // 50000 give dx2 100 and dy2 50, so the path runs (0,50), (100,0), (200,0), (0,100) and
    // closes, and the text box ends at (150,75).
    float dx2 = w21 * a0 / 100000.0F;
    float x1 = 1.0F * dx2 / 2.0F;

    float dy2 = a0 * h21 / 100000.0F;
    float y1 = 1.0F * dy2 / 2.0F;

    this.textRect.set(0,
        0,
        (int)((w21+dx2)/2f),
        (int)((h21+dy2)/2f));
    this.textRect.offset(this.bounds.left, this.bounds.top);

    this.pathBuilder.moveTo(0.0F, dy2);
    this.pathBuilder.lineTo(dx2, 0.0F);
    this.pathBuilder.lineTo(w21, 0.0F);
    this.pathBuilder.lineTo(0.0F, h21);
    this.pathBuilder.close();
    Path p = pathBuilder.takePath();
    // Points are built from a zero corner and then moved onto the bounds, as the text box is.
    p.offset(this.bounds.left, this.bounds.top);
    this.paths[0] = p;

    this.pathStroked[0] = true;
    this.pathModes[0] = 0;
  }
}
