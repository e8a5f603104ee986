package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A background which can be painted with a given background color.
 */
public class ShadingBackground extends XmlNode implements AreaFormatBase {
  
  private static final int[] DEFAULT_COLOR_TRIPLET = {255,255,255};

  private ColorBase bgColor;

  public ShadingBackground(XmlPullParser parser) {
    super(parser);
  }
  /**
   * Sets the background color.
   *
   * @param bgColor the color
   */
  public void setBackgroundColor(ColorBase bgColor) {
    this.bgColor = bgColor;
  }
  /** {@inheritDoc}
   */
  @Override
  public int[] getBackgroundColorTriplet() {
    // The pattern is 1 exactly when bgColor is set, so bgColor is non-null here.
    if(getPattern() == 1){
      short[] rgb = bgColor.getResolvedColor().getRgbValues();
      return new int[]{rgb[0],rgb[1],rgb[2]};
    }
    
    // The white default is one shared array, and changing it changes the result for every
    // instance.
    return DEFAULT_COLOR_TRIPLET;
  }
  /** {@inheritDoc}
   */
  @Override
  public int[] getForegroundColorTriplet() {
    // Foreground and background are always the same color.
    return getBackgroundColorTriplet();
  }
  /** {@inheritDoc}
   */
  @Override
  public short getPattern() {
    return ((bgColor != null) ? (short) 1 : (short) 0);
  }

}
