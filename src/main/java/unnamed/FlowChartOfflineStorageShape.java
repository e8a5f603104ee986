/*
 * Draws a flowchart offline-storage symbol as three paths inside bounds: a filled downward
 * triangle, a short stroked bar near its tip, and the same triangle stroked as an outline.
 * buildPath fills the paths, pathStroked and pathModes slots counted by getPathCount, and offsets
 * each path to bounds.left and bounds.top.
 */
package unnamed;

import android.graphics.Path;

public class FlowChartOfflineStorageShape extends AbstractTrigShape {

  protected PathBuilder pathBuilder = new PathBuilder();

  /**
   * No adjust values exist (getAdjustCount is 0), so every index is out of range.
   */
  @Override
  protected int getDefaultAdjust(int n) {
    throw new IndexOutOfBoundsException(Integer.toString(n));
  }

  @Override
  public int getAdjustCount() {
    return 0;
  }

  @Override
  protected void buildPath() {

    int h = bounds.height();
    int w = bounds.width();
    int min = Math.min(w, h);
    int w6 = min / 6;
    int h6 = min / 6;
    int adjLeft5 = min / 16;
    int adjBottom6 = min / 32;

    int h2 = h / 2;
    int h3 = h / 3;
    int h4 = h / 4;
    int h5 = h / 5;
    int h6_ = h / 6;
    int h8 = h / 8;
    int w2 = w / 2;
    int w3 = w / 3;
    int w4 = w / 4;
    int w5 = w / 5;
    int w6_ = w / 6;
    int w8 = w / 8;
    int w12 = w / 12;
    int w32 = w / 32;

    float adjLeft1 = w * 3 / 4;
    // The text box covers the top half, from a quarter to three quarters of the width; for w=200,
    // h=120 it is (50,0,150,60) before the offset.
    this.textRect.set(w4, 0, (int) adjLeft1, h2);
    this.textRect.offset(bounds.left, bounds.top);

    pathBuilder.moveTo(w / 2.f * 0, h / 2.f * 0);
    pathBuilder.lineTo(w / 2.f * 2, h / 2.f * 0);
    pathBuilder.lineTo(w / 2.f * 1, h / 2.f * 2);
    pathBuilder.close();
    Path path = pathBuilder.takePath();
    path.offset(bounds.left, bounds.top);
    paths[0] = path;
    pathStroked[0] = false;
    pathModes[0] = 0;
    int i = 1;

    // Bar at 4/5 of the height, from 2/5 to 3/5 of the width; for w=200, h=120 it runs from
    // (80,96) to (120,96).
    pathBuilder.moveTo(w / 5.f * 2, h / 5.f * 4);
    pathBuilder.lineTo(w / 5.f * 3, h / 5.f * 4);
    path = pathBuilder.takePath();
    path.offset(bounds.left, bounds.top);
    paths[i] = path;
    pathStroked[i] = true;
    pathModes[i++] = -1;

    pathBuilder.moveTo(w / 2.f * 0, h / 2.f * 0);
    pathBuilder.lineTo(w / 2.f * 2, h / 2.f * 0);
    pathBuilder.lineTo(w / 2.f * 1, h / 2.f * 2);
    pathBuilder.close();
    path = pathBuilder.takePath();
    path.offset(bounds.left, bounds.top);
    paths[i] = path;
    pathStroked[i] = true;
    pathModes[i++] = -1;
  }

  @Override
  protected boolean isFillDisabled() {
    return false;
  }

  @Override
  public int getPathCount() {
    return 3;
  }
}
