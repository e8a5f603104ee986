/*
 * Draws a lightning bolt as one closed, stroked polygon of eleven points, defined in a 21600-unit
 * design square and scaled to bounds. There are no adjust values, so getDefaultAdjust throws for
 * any index. textRect is set from separate integer guides before the polygon is built.
 */
package unnamed;

import android.graphics.Path;

public class LightningBoltShape extends AbstractTrigShape
{
  protected PathBuilder pathBuilder = new PathBuilder();

  @Override
  public int getAdjustCount()
  {
    return 0;
  }

  @Override
  protected int getDefaultAdjust(int index) {
    throw new IndexOutOfBoundsException(Integer.toString(index));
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
    //shape's geometry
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
    // These guides use integer arithmetic, so each product is truncated before it becomes a float;
    // a width of 216 gives x3 = 216 * 8757 / 21600 = 87, not 87.57.
    float x1 = (width * 5022) / 21600;
    float x2 = (width * 8472) / 21600;
    float x3 = (width * 8757) / 21600;
    float x4 = (width * 10012) / 21600;
    float x5 = (width * 12860) / 21600;
    float x6 = (width * 13917) / 21600;
    float x7 = (width * 16577) / 21600;
    float y1 = (height * 3890) / 21600;
    float y2 = (height * 6080) / 21600;
    float y3 = (height * 7437 )/ 21600;
    float y4 = (height * 9705) / 21600;
    float y5 = (height * 12007) / 21600;
    float y6 = (height * 14277) / 21600;
    float y7 = (height * 14915) / 21600;


    // Only x3, y3, x6 and y6 feed the text area, which is then moved by the bounds offset.
    textRect.set((int)x3, (int)y3, (int)x6, (int)y6);
    textRect.offset(bounds.left, bounds.top);

    // The polygon uses float scale factors instead, so its points are not truncated the way the
    // guides above are.
    float scalex = width / 21600f;
    float scaley = height / 21600f;
    //move to
    pathBuilder.moveTo(8472f * scalex, 0f * scaley);
    pathBuilder.lineTo(12860f * scalex, 6080f * scaley);
    pathBuilder.lineTo(11050f * scalex, 6797f * scaley);
    pathBuilder.lineTo(16577f * scalex, 12007f * scaley);
    pathBuilder.lineTo(14767f * scalex, 12877f * scaley);
    pathBuilder.lineTo(21600f * scalex, 21600f * scaley);
    pathBuilder.lineTo(10012f * scalex, 14915f * scaley);
    pathBuilder.lineTo(12222f * scalex, 13987f * scaley);
    pathBuilder.lineTo(5022f * scalex, 9705f * scaley);
    pathBuilder.lineTo(7602f * scalex, 8382f * scaley);
    pathBuilder.lineTo(0f * scalex, 3890f * scaley);
    pathBuilder.close();

    Path p = pathBuilder.takePath();
    p.offset(bounds.left, bounds.top);
    paths[0] = p;
    pathStroked[0] = true;
    pathModes[0] = 0;
  }

  @Override
  public int getPathCount() {
    return 1;
  }

}
