package unnamed;

/** The attributes of a w:shd element, as strings (null when absent). */
public interface ShadingProperties {
  String getValue();

  String getColor();

  String getFill();

  String getThemeColor();

  String getThemeFill();

  String getThemeFillShade();

  String getThemeFillTint();

  String getThemeShade();
}
