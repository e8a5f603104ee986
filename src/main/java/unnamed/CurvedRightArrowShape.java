/*
 * Builds a curved right arrow from bounds and three adjust values in hundred-thousandths of the
 * shorter side: band thickness, arrowhead width and arrowhead length. buildPath derives its guides
 * in float arithmetic, then takes four paths in turn from the shared pathBuilder, each offset to
 * bounds. The four paths are a filled upper band with mode 4, that band's stroked outline, the
 * filled arrow body, and the same arrow geometry again as a stroked outline. getPathCount must
 * match those four slots.
 */
package unnamed;

import android.graphics.Path;

public class CurvedRightArrowShape extends AbstractTrigShape
{
  protected PathBuilder pathBuilder = new PathBuilder();

  @Override
  public int getAdjustCount()
  {
    return 3;
  }

  @Override
  protected int getDefaultAdjust(int i) {
    switch (i) {
      case 0:
        return 25000;
      case 1:
        return 50000;
      case 2:
        return 25000;
    }
    throw new IndexOutOfBoundsException(Integer.toString(i));
  }

  @Override
  protected boolean isFillDisabled() {
    return false;
  }

  @Override
  protected void buildPath()
  {
    int height = bounds.height();
    int width = bounds.width();
    //shape's guide
    int mn = Math.min(width, height);
    int hd3 = mn / 6;
    int hd6 = mn / 6;
    int hd8 = mn / 16;
    int hd16 = mn / 32;
    int vc2 = height / 2;
    int vc3 = height / 3;
    int vc4 = height / 4;
    int vc5 = height / 5;
    int vc6 = height / 6;
    int vc8 = height / 8;
    int hc2 = width / 2;
    int hc3 = width / 3;
    int hc4 = width / 4;
    int hc5 = width / 5;
    int hc6 = width / 6;
    int hc8 = width / 8;
    int hc12 = width / 12;
    int hc16 = width / 32;
    //adj values
    float adj0 = adjustValues[0];
    float adj1 = adjustValues[1];
    float adj2 = adjustValues[2];
    // arrowAdj is limited by clamp to the range from 0 to 50000 * height / mn, and thickness is
    // limited by arrowAdj before it is scaled to pixels. For 200 by 100 bounds with the defaults,
    // mn is 100, thickness is 25 and arrowWidth is 50.
    float arrowAdj = clamp(0.0f, adj1, 50000 * height / mn);
    float thickness = clamp(0.0f, adj0, arrowAdj) * mn / 100000.0f;
    float arrowWidth = arrowAdj * mn / 100000.0f;
    float radiusY = vc2 + 0 - (thickness + arrowWidth) / 4.0f;
    float diameterY = 2.0f * radiusY / 1.0f;
    // The square root is truncated to a whole number before it is scaled by width / diameterY. In
    // the example, radiusY is 31.25 and diameterY is 62.5, and sqrt(3906.25 - 625), about 57.28,
    // becomes 57, so maxArrowLength is 182.4.
    float maxArrowLength = (float) (int) Math.sqrt(diameterY * diameterY / 1.0f + 0.0f - thickness * thickness / 1.0f) * width / diameterY;
    // With adj2 at 25000 in the example, arrowLength is 25, so arrowX is 175 and the tip sits at x
    // = 200.
    float arrowLength = mn * clamp(0.0f, adj2, 100000.0f * maxArrowLength / mn) / 100000.0f;
    float innerY = radiusY + thickness - 0.0f;
    // arrowRise also truncates its root: sqrt(40000 - 625), about 198.4, becomes 198, which gives
    // 198 * 31.25 / 200 = 30.9375.
    float arrowRise = (int) Math.sqrt(width * width / 1 + 0.0f - arrowLength * arrowLength / 1.0f) * radiusY / width;
    float arrowBaseY = innerY + arrowRise - 0.0f;
    float arrowHalfDiff = (0.0f + arrowWidth - thickness) * 1.0f / 2.0f;
    float arrowTopY = radiusY + arrowRise - 0.0f + 0.0f - arrowHalfDiff;
    float arrowBottomY = arrowHalfDiff + arrowBaseY - 0.0f;
    float tipY = height + 0 - arrowWidth * 1.0f / 2.0f;
    float arrowX = width + 0 - arrowLength;
    float startAngle = atanRatio(arrowLength, arrowRise) + 5.4E06f - 0.0f;
    float sweepBack = 1.08E07f - startAngle;
    float sweepAngle = 0.0f - startAngle;
    float tailX = width + 0 - maxArrowLength;
    float midY = (innerY + radiusY) / 2.0f;
    float topAngle = atanRatio(maxArrowLength, 1.0f * thickness / 2.0f);
    float topSweep = 0.0f + topAngle - 5.4E06f;

    // The text area is the whole bounds, shifted by the same offset as the paths.
    this.textRect.set(0, 0, width, height);
    this.textRect.offset(bounds.left, bounds.top);

    pathBuilder.moveTo(width, thickness);
    pathBuilder.addArc(width, radiusY, 1.62E07f, topSweep);
    pathBuilder.lineTo(0.0f, radiusY);
    pathBuilder.addArc(width, radiusY, 1.08E07f - topAngle, 5.4E06f + topAngle - 0.0f);
    pathBuilder.close();
    // Each path is taken out of the builder before the next one is started, and is then offset
    // from shape coordinates to bounds.
    Path p = pathBuilder.takePath();
    p.offset(bounds.left, bounds.top);
    paths[0] = p;
    pathStroked[0] = false;
    pathModes[0] = 4;

    int subpath_index = 0;

    // subpath_index counts through slots 1 to 3, which are filled after slot 0.
    subpath_index++;
    pathBuilder.moveTo(0.0f, radiusY);
    pathBuilder.addArc(width, radiusY, 1.08E07f, 5.4E06f);
    pathBuilder.lineTo(width, thickness);
    pathBuilder.addArc(width, radiusY, 1.62E07f, topSweep);
    p = pathBuilder.takePath();
    p.offset(bounds.left, bounds.top);
    paths[subpath_index] = p;
    pathStroked[subpath_index] = true;
    pathModes[subpath_index] = -1;

    subpath_index++;
    pathBuilder.moveTo(0.0f, radiusY);
    pathBuilder.addArc(arrowX, radiusY, 1.08E07f, sweepAngle);
    pathBuilder.lineTo(arrowX, arrowTopY);
    pathBuilder.lineTo(width, tipY);
    pathBuilder.lineTo(arrowX, arrowBottomY);
    pathBuilder.lineTo(arrowX, arrowBaseY);
    pathBuilder.addArc(arrowX, radiusY, sweepBack, startAngle);
    pathBuilder.close();
    p = pathBuilder.takePath();
    p.offset(bounds.left, bounds.top);
    paths[subpath_index] = p;
    pathStroked[subpath_index] = false;
    pathModes[subpath_index] = 0;

    // This block repeats the geometry of the filled arrow body above and stores it again as a
    // stroked outline with mode -1.
    subpath_index++;
    pathBuilder.moveTo(0.0f, radiusY);
    pathBuilder.addArc(arrowX, radiusY, 1.08E07f, sweepAngle);
    pathBuilder.lineTo(arrowX, arrowTopY);
    pathBuilder.lineTo(width, tipY);
    pathBuilder.lineTo(arrowX, arrowBottomY);
    pathBuilder.lineTo(arrowX, arrowBaseY);
    pathBuilder.addArc(arrowX, radiusY, sweepBack, startAngle);
    pathBuilder.close();
    p = pathBuilder.takePath();
    p.offset(bounds.left, bounds.top);
    paths[subpath_index] = p;
    pathStroked[subpath_index] = true;
    pathModes[subpath_index] = -1;
  }

  @Override
  public int getPathCount() {
    // Must match the four paths set in buildPath.
    return 4;
  }

}
