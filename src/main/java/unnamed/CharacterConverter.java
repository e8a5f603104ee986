/*
 * Builds a fresh CharacterProperties from a high-level XCharacterProperties source, one property
 * at a time. Flags are copied only when the source gives a value, so anything left null keeps the
 * target's defaults. Underline, vertical alignment, color, shading and highlight strings become
 * numeric codes, and font names become indices into the anchor's font table. A font size the
 * source leaves at zero or below is taken instead from the style the source references, resolved
 * through the document model's style registry. convert is the entry point, and the result is read
 * afterwards with getCharacterProperties.
 */
package unnamed;

import com.qo.logger.Log;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;

public class CharacterConverter extends PropertyHolder
{

  /**
   * Null until applyProperties runs with a non-null source; each such call replaces it with a new
   * object, so an earlier result is not updated.
   */
  private CharacterProperties characterProperties;

  private String fontName = null;
  private String fontNameFe = null;
  private String fontNameOther = null;
  private String fontNameBi = null;
  
  private DocumentSettings settings;
  private WordParagraph paragraph;

  /**
   * Mirrors the alignment code last written, 1 for superscript and 2 for subscript, and is reset
   * to 0 on every applyProperties call.
   */
  private short verticalAlign = 0;

  public CharacterConverter(WordDocumentModel documentModel, ConversionContext context)
  {
    super(documentModel, context);
  }

  public CharacterConverter(WordDocumentModel documentModel, ConversionContext context, WordParagraph paragraph,
      DocumentSettings settings)
  {
    super(documentModel, context);
    this.paragraph = paragraph;
    this.settings = settings;
  }

  /**
   * Linear, case-sensitive search of the font table that returns the first matching index. Null,
   * empty and unknown names all return 0, so a miss looks the same as the font at index 0.
   */
  private int findFontIndex(String use)
  {
    if (use == null || use.length() == 0)
      return 0;

    FontTable fontTable = anchor.getFontTable();

    for (int n = 0; n < fontTable.getCount(); n++)
    {
      if (fontTable.getName(n).equals(use))
        return n;
    }

    return 0;
  }

  /**
   * Returns null for null input; otherwise it returns the input merged with the properties of the
   * style it names, as built by the registry's applyCharacterProperties.
   */
  private CharacterFormatting resolveCharacterStyle(CharacterFormatting props)
  {
    CharacterFormatting stylePropsByName = null;

    if (props != null)
    {
      // Apply style properties as defaults.
      StyleSheetRegistry styles = documentModel.getTable();

      // Get the style id of the properties
      String stylename = props.getStyleId();
      // A missing or empty style id falls back to the default paragraph style, so unstyled runs
      // still get its sizes.
      if (stylename == null || stylename.equals(""))
      {
        // If no style is referenced use the default paragraph style
        stylename = styles.getDefaultParagraphStyleId();
      }

      // Apply the properties by style name
      if (stylePropsByName == null)
        stylePropsByName = props;
      stylePropsByName = styles.applyCharacterProperties(stylePropsByName, stylename);
    }

    return stylePropsByName;
  }

  public CharacterProperties getCharacterProperties()
  {
    return characterProperties;
  }

  /**
   * Apply a set of character properties, from high level api format, to binary format.
   */
  public void applyProperties(XCharacterProperties source)
  {
    // A null source leaves characterProperties as it was, including any result from an earlier
    // call.
    if (source == null)
      return;

    characterProperties = new CharacterProperties();

    Boolean booleanProperty;
    String stringProperty;

    booleanProperty = source.getBooleanBold();
    if (booleanProperty != null)
      characterProperties.setBold(booleanProperty.booleanValue());

    booleanProperty = source.getBooleanBidi();
    if (booleanProperty != null)
      characterProperties.setBidi(booleanProperty.booleanValue());

    booleanProperty = source.getBooleanItalic();
    if (booleanProperty != null)
    	characterProperties.setItalic(booleanProperty.booleanValue());

    booleanProperty = source.getBooleanCaps();
    if (booleanProperty != null)
    	characterProperties.setCaps(booleanProperty.booleanValue());

    booleanProperty = source.getBooleanSmallCaps();
    if (booleanProperty != null)
    	characterProperties.setSmallCaps(booleanProperty.booleanValue());

    // Only the listed names are mapped, e.g. "dash" gives 7; any other value leaves underline
    // unset.
    stringProperty = source.getStringUnderline();
    if (stringProperty != null)
    {
      if (stringProperty.equals("single"))
        characterProperties.setUnderline(1);
      else if (stringProperty.equals("double"))
        characterProperties.setUnderline(3);
      else if (stringProperty.equals("dotted"))
        characterProperties.setUnderline(4);
      else if (stringProperty.equals("thick"))
        characterProperties.setUnderline(6);
      else if (stringProperty.equals("dash"))
        characterProperties.setUnderline(7);
      else if (stringProperty.equals("dotDash"))
        characterProperties.setUnderline(9);
      else if (stringProperty.equals("dotDotDash"))
        characterProperties.setUnderline(10);
      else if (stringProperty.equals("wave"))
        characterProperties.setUnderline(11);
    }

    booleanProperty = source.getBooleanStrike();
    if (booleanProperty != null)
      characterProperties.setStrike(booleanProperty.booleanValue());

    booleanProperty = source.getBooleanDoubleStrike();
    if (booleanProperty != null)
      characterProperties.setDoubleStrike(booleanProperty.booleanValue());

    booleanProperty = source.getBooleanEmboss();
    if (booleanProperty != null)
      characterProperties.setEmboss(booleanProperty.booleanValue());

    booleanProperty = source.getBooleanEngrave();
    if (booleanProperty != null)
      characterProperties.setEngrave(booleanProperty.booleanValue());

    booleanProperty = source.getBooleanOutline();
    if (booleanProperty != null)
      characterProperties.setOutline(booleanProperty.booleanValue());

    booleanProperty = source.getBooleanShadow();
    if (booleanProperty != null)
      characterProperties.setShadow(booleanProperty.booleanValue());

    booleanProperty = source.getBooleanVanish();
    if (booleanProperty != null)
      characterProperties.setVanish(booleanProperty.booleanValue());

    verticalAlign = 0;
    stringProperty = source.getStringVerticalAlign();
    if (stringProperty != null && stringProperty.length() > 0)
    {
      // Any string other than these two leaves the alignment unset and the field at 0.
      if (stringProperty.equals("superscript"))
      {
        characterProperties.setVerticalAlign((byte) 1);
        verticalAlign = 1;
      }
      if (stringProperty.equals("subscript"))
      {
        characterProperties.setVerticalAlign((byte) 2);
        verticalAlign = 2;
      }
    }

    // Each of the four font slots is looked up on its own; only the resolved index goes into the
    // properties.
    fontName = source.getStringFontName();
    if (fontName != null && fontName.length() > 0)
      characterProperties.setAsciiFont(findFontIndex(fontName));

    fontNameFe = source.getStringFontNameFe();
    if (fontNameFe != null && fontNameFe.length() > 0)
      characterProperties.setFarEastFont(findFontIndex(fontNameFe));

    fontNameOther = source.getStringFontNameOther();    
    if (fontNameOther != null && fontNameOther.length() > 0)
      characterProperties.setOtherFont(findFontIndex(fontNameOther));

    fontNameBi = source.getStringFontNameBi();
    if (fontNameBi != null && fontNameBi.length() > 0)
      characterProperties.setBidiFont(findFontIndex(fontNameBi));

    stringProperty = source.getStringFontColor();
    if (stringProperty != null && stringProperty.length() > 0)
    {
      int color = 0;
      String use = stringProperty;
      // Reads the string as RRGGBB hex and packs it as 0x00BBGGRR: "FF8000" gives r=0xFF, g=0x80,
      // b=0x00, so color is 0x0080FF. A string shorter than six characters gives color 0, and
      // non-hex characters make Integer.decode throw.
      if (use != null && use.length() >= 6)
      {
        int bval = Integer.decode("0x" + use.substring(4)).intValue();
        int gval = Integer.decode("0x" + use.substring(2, 4)).intValue();
        int rval = Integer.decode("0x" + use.substring(0, 2)).intValue();
        color = (bval << 16) | (gval << 8) | rval;
      }

      // Set color property
      characterProperties.setFontColor(color);
    }

    // The cast truncates, so 10.5 becomes 10; a size of zero or below counts as absent and
    // triggers the style lookup.
    float floatProperty = source.getFloatFontSize();
    if (floatProperty > 0)
      characterProperties.setFontSize((int) floatProperty);
    else
    {
      // The cast requires the source to be a CharacterFormatting, or it throws ClassCastException.
      floatProperty = resolveCharacterStyle((CharacterFormatting) source).getFloatFontSize();
      if (floatProperty > 0)
        characterProperties.setFontSize((int) floatProperty);
    }

    // Same fallback for the bidirectional size; the style is resolved again here.
    floatProperty = source.getFloatFontSizeBi();
    if (floatProperty > 0)
      characterProperties.setFontSizeBi((int) floatProperty);
    else
    {
      floatProperty = resolveCharacterStyle((CharacterFormatting) source).getFloatFontSizeBi();
      if (floatProperty > 0)
        characterProperties.setFontSizeBi((int) floatProperty);
    }

    if (source.getSpacing() != null)
    {
      characterProperties.setSpacing(source.getSpacing().intValue());
    }

    ShadingElement shading = source.getShading();

    if (shading != null)
    {
      String patternVal = shading.getValue();

      // A missing or non-numeric pattern is logged and left at 0, and the colors are still
      // applied.
      int pattern = 0;
      try
      {
        pattern = Integer.parseInt(patternVal);
      }
      catch (NumberFormatException ex)
      {
        Log.error(" error parsing shading pattern ", ex);
      }

      String colorStr = shading.getColor();
      // Both color names are lowercased before lookup; a null name keeps index 0.
      byte fg = 0;
      if (colorStr != null)
        fg = ColorUtil.nameToIndex(colorStr.toLowerCase());
      String fillStr = shading.getFill();

      byte bg = 0;
      if (fillStr != null)
        bg = ColorUtil.nameToIndex(fillStr.toLowerCase());

      ShadingPattern shadingPattern = new ShadingPattern(pattern, bg, fg);
      characterProperties.setShading(shadingPattern);
    }

    stringProperty = source.getStringHighlightColor();

    // An empty highlight name leaves highlight unset.
    if (stringProperty != null && stringProperty.length() > 0)
    {
      characterProperties.setHighlight(ColorUtil.nameToIndex(stringProperty));
    }

    // These five values are copied without any check, so whatever the source holds is written.
    characterProperties.setPicture(source.getPict());
    characterProperties.setFcObj(source.getFcObj());
    characterProperties.setSpecial(source.isFSpec());
    characterProperties.setOle2(source.isFOle2());
    characterProperties.setObject(source.isFObj());

  }

  /**
   * Converts the given character properties to the document model.
   */
  @Override
  public void convert(Object source)
  {
    // The source must be an XCharacterProperties or the cast throws ClassCastException; the result
    // stays in characterProperties.
    applyProperties((XCharacterProperties) source);
  }
}
