/*
 * Builds one closed, stroked rounded-rectangle path from bounds and a single adjust value that
 * sets the corner radius, plus a text box inset from the corners. buildPath writes textRect and
 * slot 0 of paths, pathStroked and pathModes, offset to the bounds' position.
 */
package unnamed;

import android.graphics.Path;

/**
 * Builds a simple rectangle with rounded corners.
 */
public class RoundRectangleShape extends AbstractTrigShape
{
  protected PathBuilder pathBuilder = new PathBuilder();

  public RoundRectangleShape()
  {
  }

  @Override
  protected int getDefaultAdjust(int index)
  {
    // Only index 0 is valid. Its default of 16667 on a 120-wide square gives a radius of
    // 120*16667/100000 ≈ 20.
    if(index != 0)
    {
      throw new IndexOutOfBoundsException(Integer.toString(index));
    }
    return 16667;
  }

  @Override
  public int getAdjustCount()
  {
    return 1;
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

  @Override
  protected void buildPath()
  {
    final int height = bounds.height();
    final int width = bounds.width();
    final int min = Math.min(width, height);

    final int ssd6 = min / 6;
    final int ssd6b = min / 6;
    final int ssd16 = min / 16;
    final int ssd32 = min / 32;
    final int wd32 = width / 32;
    final int wd12 = width / 12;
    final int wd8 = width / 8;
    final int wd6 = width / 6;
    final int wd5 = width / 5;
    final int wd4 = width / 4;
    final int wd3 = width / 3;
    final int wd2 = width / 2;
    final int hd8 = height / 8;
    final int hd6 = height / 6;
    final int hd5 = height / 5;
    final int hd4 = height / 4;
    final int hd3 = height / 3;
    final int hd2 = height / 2;

    // Clamping to 50000 caps the radius at half the shorter side, so opposite corner arcs can meet
    // but never overlap.
    final float adj0 = clamp(0.0f, adjustValues[0], 50000f);
    final float a = (min * adj0) / 100000f;
    // The text inset is 29289/100000 of the radius: with a = 20, shalf ≈ 5.86, and the int casts
    // below trim it to 5.
    final float shalf = (a * 29289f) / 100000f;
    
    textRect.set((int)shalf, (int)shalf, (int)(0 + width - shalf), (int)(0 + height - shalf));
    textRect.offset(bounds.left, bounds.top);

    //0,a
    pathBuilder.moveTo(0, a);
    //arcTo wR="a" hR="a" stAng="cd2" swAng="cd4"
    pathBuilder.addArc(a, a, 1.08E07F, 5.4E06F);
    //lnTo 
    pathBuilder.lineTo(0 + width - a, 0f);
    //arcTo 
    pathBuilder.addArc(a, a, 1.62E07F, 5.4E06F);
    //lnTo 
    pathBuilder.lineTo(width, 0 + height - a);
    //arcTo         
    pathBuilder.addArc(a, a, 0.0F, 5.4E06F);
    //lnTo 
    pathBuilder.lineTo(a, height);
    //arcTo         
    pathBuilder.addArc(a, a, 5.4E06F, 5.4E06F);

    // The four arcs each sweep 90 degrees (5400000), starting at 180, 270, 0 and 90 degrees, and
    // straight edges join them. close adds the left edge back to (0, a).
    pathBuilder.close();
    Path path = pathBuilder.takePath();

    path.offset(bounds.left, bounds.top);

    paths[0] = path;
    pathStroked[0] = true;
    pathModes[0] = 0;
  }

}
