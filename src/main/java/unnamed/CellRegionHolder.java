package unnamed;

import android.graphics.Rect;

/**
 * A data class holding matched cell region.
 *
 */
public class CellRegionHolder {

  /**
   * Null until setRegions is called. The array reference is kept as given.
   */
  private Rect[] regions = null;

  /**
   * Null until setStyle is called.
   */
  private HyperlinkSpan style = null;

  private int startIndex = 0;
  private int endIndex = 0;

  /**
   * Sets new style for hyperlink.
   *
   * @param style New style
   */
  public void setStyle(HyperlinkSpan style) {
    this.style = style;
  }

  /**
   * Sets cell regions bounding hyperlink text.
   *
   * @param regions Cell regions
   */
  public void setRegions(Rect[] regions) {
    this.regions = regions;
  }

  /**
   * @return Cell regions
   */
  public Rect[] getRegions() {
    return regions;
  }

  /**
   * @return Hyperlink style
   */
  public HyperlinkSpan getStyle() {
    return style;
  }
}
