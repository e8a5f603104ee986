/*
 * Builds a rectangle callout whose wedge runs from one side out to a tip. Two adjust values place
 * the tip relative to the centre, and the wedge leaves the side the tip mostly points toward. The
 * outline is traced in local coordinates and then shifted to the bounds, and the text rectangle is
 * the whole bounds. With the defaults, the tip lies left of centre and below the box, at 1.125
 * times the height.
 */
package unnamed;

import android.graphics.Path;

public class WedgeRectCalloutShape extends AbstractTrigShape
{
  protected PathBuilder pathBuilder = new PathBuilder();
  
  @Override
  protected int getDefaultAdjust(int index)
  {
    if (index == 0) return -20833;
    else if (index == 1) return 62500;
    else throw new IndexOutOfBoundsException(Integer.toString(index));
  }
  
  @Override
  protected void buildPath()
  {
    int height = bounds.height();
    int width = bounds.width();
    int minSide = Math.min(width, height);
    
    int minSideSixthWidth = minSide / 6;
    int minSideSixthHeight = minSide / 6;
    
    int minSideSixteenth = minSide / 16;
    int minSideThirtySecond = minSide / 32;
    
    int boundHalfHeight = height / 2;
    int boundThirdHeight = height / 3;
    int boundQuarterHeight = height / 4;
    int boundFifthHeight = height / 5;
    int boundSixthHeight = height / 6;
    int boundEighthHeight = height / 8;
    
    int boundHalfWidth = width / 2;
    int boundThirdWidth = width / 3;
    int boundQuarterWidth = width / 4;
    int boundFifthWidth = width / 5;
    int boundSixthWidth = width / 6;
    int boundEighthWidth = width / 8;
    int boundTwelfthWidth = width / 12;
    int boundThirtySecondWidth = width / 32;
    
    float xAdjFactor = adjustValues[0];
    float yAdjFactor = adjustValues[1];
    
    // offset of the tip from the centre, the adjustments are in 1/100000 of the size
    float xOffset = xAdjFactor * width / 100000f;
    float yOffset = yAdjFactor * height / 100000f;
    
    float tipX = boundHalfWidth + xOffset - 0f;
    float tipY = boundHalfHeight + yOffset - 0f;
    float tipDx = 0f + tipX - boundHalfWidth;
    float tipDy = 0f + tipY - boundHalfHeight;
    // The x offset is rescaled by height over width so it can be compared with yOffset in the same
    // proportion. For a 200 by 100 box with the defaults, xOffset is about -41.7 and becomes about
    // -20.8 here.
    float scaledXOffset = height * xOffset / width;
    
    // positive when the tip points mainly up or down
    float verticalExcess = (yOffset >= 0f ? yOffset : -yOffset) + 0f - (scaledXOffset >= 0f ? scaledXOffset : -scaledXOffset);
    
    // The wedge base spans 7/12 to 10/12 of a side when the offset is positive and 2/12 to 5/12
    // otherwise; for a width of 200 and a negative xOffset, that is about 33.3 to 83.3.
    float baseLeftX = (xOffset > 0f ? 7f : 2f) * width / 12f;
    float baseRightX = (xOffset > 0f ? 10f : 5f) * width / 12f;
    float baseTopY = (yOffset > 0f ? 7f : 2f) * height / 12f;
    float baseBottomY = (yOffset > 0f ? 10f : 5f) * height / 12f;
    
    // Only the side facing the tip gets the real tip point. Every other side's tip lies on that
    // side, so its edge stays straight. When the excess is exactly 0, the left or right side is
    // chosen.
    float leftTipX = verticalExcess > 0f ? 0f : xOffset > 0f ? 0f : tipX;
    float topTipX = verticalExcess > 0f ? (yOffset > 0f ? baseLeftX : tipX) : baseLeftX;
    float rightTipX = verticalExcess > 0f ? width : xOffset > 0f ? tipX : width;
    float bottomTipX = verticalExcess > 0f ? (yOffset > 0f ? tipX : baseLeftX) : baseLeftX;
    float leftTipY = verticalExcess > 0f ? baseTopY : xOffset > 0f ? baseTopY : tipY;
    float topTipY = verticalExcess > 0f ? (yOffset > 0f ? 0f : tipY) : 0f;
    float rightTipY = verticalExcess > 0f ? baseTopY : xOffset > 0f ? tipY : baseTopY;
    float bottomTipY = verticalExcess > 0f ? (yOffset > 0f ? tipY : (float)height) : height;
    
    textRect.set(0, 0, width, height);
    textRect.offset(bounds.left, bounds.top);
    
    // The trace runs clockwise from the top-left corner, passing each side's base, tip and base in
    // turn. In the 200 by 100 default, the bottom side runs through (83.3,100), (58.3,162.5) and
    // (33.3,100).
    pathBuilder.moveTo(0f, 0f);
    pathBuilder.lineTo(baseLeftX, 0f);
    pathBuilder.lineTo(topTipX, topTipY);
    pathBuilder.lineTo(baseRightX, 0f);
    pathBuilder.lineTo(width, 0f);
    pathBuilder.lineTo(width, baseTopY);
    pathBuilder.lineTo(rightTipX, rightTipY);
    pathBuilder.lineTo(width, baseBottomY);
    pathBuilder.lineTo(width, height);
    pathBuilder.lineTo(baseRightX, height);
    pathBuilder.lineTo(bottomTipX, bottomTipY);
    pathBuilder.lineTo(baseLeftX, height);
    pathBuilder.lineTo(0f, height);
    pathBuilder.lineTo(0f, baseBottomY);
    pathBuilder.lineTo(leftTipX, leftTipY);
    pathBuilder.lineTo(0f, baseTopY);
    pathBuilder.close();
    
    Path path = pathBuilder.takePath();
    path.offset(bounds.left, bounds.top);
    paths[0] = path;
    pathStroked[0] = true;
    pathModes[0] = 0;
  }
  
  @Override
  protected boolean isFillDisabled()
  {
    // Fill is never disabled for this shape.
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
    return 1;
  }
}
