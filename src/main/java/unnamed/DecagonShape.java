/*
 * Builds a ten-vertex closed polygon touching the left and right edge midpoints of bounds.
 * Horizontal vertex offsets come from the half width, and vertical offsets come from the half
 * height scaled by the single adjust value. Vertices are computed relative to (0,0), and the
 * finished path and text rectangle are both offset by the bounds origin.
 */
package unnamed;

import android.graphics.Path;

public class DecagonShape extends AbstractTrigShape {

  protected PathBuilder pathBuilder = new PathBuilder();

  @Override
  protected int getDefaultAdjust(int index) {
    switch (index) {
      case 0:
        return 105146;
    }
    throw new IndexOutOfBoundsException(Integer.toString(index));
  }

  @Override
  protected boolean isFillDisabled() {
    return false;
  }

  @Override
  protected void buildPath() {
    int w = bounds.height();
    int width = bounds.width();
    int t = Math.min(width, w);
    int t_div_6 = t / 6;
    int t_div_6_t = t / 6;
    int t_div_16_t = t / 16;
    int t_div_32_t = t / 32;
    int h_div_2 = w / 2;
    int h_div_3 = w / 3;
    int h_div_4 = w / 4;
    int h_div_5 = w / 5;
    int h_div_6 = w / 6;
    int h_div_8 = w / 8;
    int w_div_2 = width / 2;
    int w_div_3 = width / 3;
    int w_div_4 = width / 4;
    int w_div_5 = width / 5;
    int w_div_6 = width / 6;
    int w_div_8 = width / 8;
    int w_div_12 = width / 12;
    int w_div_32 = width / 32;

    float a1 = (float) adjustValues[0];

    // The adjust value is read per 100000: a height of 200 gives h_div_2 = 100 and, with the
    // default 105146, f0 = 105.146.
    float f0 = h_div_2 * a1 / 100000.0f;

    float f1 = cosScaled(w_div_2, 2160000.0f);
    float f2 = cosScaled(w_div_2, 4320000.0f);
    float f3 = sinScaled(f0, 4320000.0f);
    float f4 = sinScaled(f0, 2160000.0f);

    // x1, x8, x7 and x6 are horizontal positions; x2 to x5 are vertical ones, used as y values
    // below.
    float x1 = w_div_2 + 0 - f1;
    float x8 = w_div_2 + 0 - f2;
    float x7 = w_div_2 + f2 - 0;
    float x6 = w_div_2 + f1 - 0;
    float x2 = h_div_2 + 0 - f4;
    float x3 = h_div_2 + 0 - f3;
    float x4 = h_div_2 + f4 - 0;
    float x5 = h_div_2 + f3 - 0;

    textRect.set((int) x1, (int) x2, (int) x6, (int) x4);
    textRect.offset(bounds.left, bounds.top);
    // Vertices run from the left midpoint across the top row, through the right midpoint and back
    // along the bottom row.
    pathBuilder.moveTo(0, h_div_2);
    pathBuilder.lineTo(x1, x2);
    pathBuilder.lineTo(x8, x3);
    pathBuilder.lineTo(x7, x3);
    pathBuilder.lineTo(x6, x2);
    pathBuilder.lineTo(width, h_div_2);
    pathBuilder.lineTo(x6, x4);
    pathBuilder.lineTo(x7, x5);
    pathBuilder.lineTo(x8, x5);
    pathBuilder.lineTo(x1, x4);
    pathBuilder.close();
    Path p0 = pathBuilder.takePath();
    p0.offset(bounds.left, bounds.top);
    paths[0] = p0;
    pathStroked[0] = true;
    pathModes[0] = (0);
  }

  @Override
  public int getAdjustCount() {
    return 1;
  }

  @Override
  public int getPathCount() {
    return 1;
  }
}
