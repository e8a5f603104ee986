/*
 * Builds a forward-pointing button shape from a rectangle that fills the bounds and a triangle
 * centred in it whose apex points right. The geometry is traced in local coordinates through the
 * shared pathBuilder, and each group is taken out as a Path and shifted by the bounds origin. The
 * result is four paths, each with its own stroke flag and mode.
 */
package unnamed;

import android.graphics.Path;

/**
 * No adjustments: getDefaultAdjust throws for any index.
 */
public class ActionButtonForwardNextShape
  extends AbstractTrigShape
{
  protected PathBuilder pathBuilder = new PathBuilder();

  @Override
  protected int getDefaultAdjust(int index)
  {
    throw new IndexOutOfBoundsException(Integer.toString(index));
  }
  
  @Override
  protected boolean isFillDisabled()
  {
    return false;
  }
  
  @Override
  public int getAdjustCount()
  {
    return 0;
  }
  
  @Override
  public int getPathCount()
  {
    return 4;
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
    
    // The product is computed in int arithmetic before the widening to float, so the fraction
    // truncates. For example, min = 100 gives 300 / 8 = 37.
    float x1 = min * 3 / 8;
    
    // For w = 200 and h = 100, min is 100 and x1 is 37. That gives cyT = 13, cyB = 87, cxL = 63
    // and cxR = 137, so the triangle's apex sits at (137, 50).
    float cyT = h2 + 0 - x1;
    float cyB = h2 + x1 - 0.0F;
    float cxL = w2 + 0 - x1;
    float cxR = x1 + w2 - 0.0F;
    
    // The text area is the whole shape, moved to the bounds' absolute position.
    this.textRect.set(0, 0, w, h);
    this.textRect.offset(this.bounds.left, this.bounds.top);
    
    // Path 0 holds the rectangle and the triangle in one Path, filled. The two outlines turn in
    // opposite directions, so how the triangle fills depends on the path's fill type.
    this.pathBuilder.moveTo(0.0F, 0.0F);
    this.pathBuilder.lineTo(w, 0.0F);
    this.pathBuilder.lineTo(w, h);
    this.pathBuilder.lineTo(0.0F, h);
    this.pathBuilder.close();
    
    this.pathBuilder.moveTo(cxR, h2);
    this.pathBuilder.lineTo(cxL, cyT);
    this.pathBuilder.lineTo(cxL, cyB);
    this.pathBuilder.close();
    
    Path p = this.pathBuilder.takePath();
    p.offset(this.bounds.left, this.bounds.top);
    this.paths[0] = p;
    this.pathStroked[0] = false;
    this.pathModes[0] = 0;
    // p2 is the next free slot. The three groups after path 0 fill slots 1 to 3, matching
    // getPathCount.
    int p2 = 1;
    
    // Path 1 is the triangle alone, filled, with mode 3.
    this.pathBuilder.moveTo(cxR, h2);
    this.pathBuilder.lineTo(cxL, cyT);
    this.pathBuilder.lineTo(cxL, cyB);
    this.pathBuilder.close();
    p = this.pathBuilder.takePath();
    p.offset(this.bounds.left, this.bounds.top);
    this.paths[p2] = p;
    this.pathStroked[p2] = false;
    this.pathModes[p2] = 3;
    p2++;
    
    // Path 2 traces the same triangle in reverse vertex order as a stroked outline.
    this.pathBuilder.moveTo(cxR, h2);
    this.pathBuilder.lineTo(cxL, cyB);
    this.pathBuilder.lineTo(cxL, cyT);
    this.pathBuilder.close();
    p = this.pathBuilder.takePath();
    p.offset(this.bounds.left, this.bounds.top);
    this.paths[p2] = p;
    this.pathStroked[p2] = true;
    this.pathModes[p2] = -1;
    p2++;
    
    // Path 3 repeats the rectangle as a stroked border.
    this.pathBuilder.moveTo(0.0F, 0.0F);
    this.pathBuilder.lineTo(w, 0.0F);
    this.pathBuilder.lineTo(w, h);
    this.pathBuilder.lineTo(0.0F, h);
    this.pathBuilder.close();
    p = this.pathBuilder.takePath();
    p.offset(this.bounds.left, this.bounds.top);
    this.paths[p2] = p;
    this.pathStroked[p2] = true;
    this.pathModes[p2] = -1;
  }
}
