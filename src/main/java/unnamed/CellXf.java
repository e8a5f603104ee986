/*
 * Holds one cell format record read from an XML element: init() copies the apply flags, the
 * border, fill, font, number-format and xf ids, and the alignment child elements into fields. The
 * ids are resolved on each call against shared tables: ListRegistry for borders, FillRegistry for
 * fills, FontTable for fonts, NumberFormats for format strings and ColorPalette for colours. Those
 * tables must hold the referenced entries before the getters run. The CellFormatSource overrides
 * turn this data into shorts, colours and RGB triplets, and the apply flags decide whether the
 * alignment, fill and font values are used or replaced by defaults. Each apply flag has a Found
 * marker that records whether its attribute was present, apart from the flag's default.
 * createFill, setCellFormat and colorIndex append to the shared tables and palette, so they change
 * state that every other format sees.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class CellXf extends XmlNode implements CellFormatSource {

   /**
    * Passed to ListRegistry.get by every border getter on each call; it is 0 until init() reads a
    * borderId attribute.
    */
   private int                  borderId;

   /**
    * Index into FillRegistry, set by init(), setFillId or createFill.
    */
   private int                  fillId;

   /**
    * Index into FontTable; getCellFormat ignores it while applyFont is false.
    */
   private int                  fontId;

   /**
    * Looked up in NumberFormats by getFormulaText, and returned narrowed to a short by
    * getAlignment.
    */
   private int                  numberFormatId;

   /**
    * Read from the xfId attribute and otherwise only returned by getXfId.
    */
   private int                  xfId;

   private short[]              fillBGTriplet = { 0, 0,
                                        0 };

   /**
    * Starts white; getRawBorders overwrites it in place or replaces it, and then returns it.
    */
   private short[]              fillFGTriplet = { 255,
                                        255, 255 };

   /**
    * Flag to indicate that apply alignment attribute
    * has been found.
    */
   private boolean              applyAlignmentFlagFound = false;

   /**
    * True if alignment properties are applied.
    */
   private boolean              applyAlignmentFlag = true;

   /**
    * Border, fill, font and number format follow the same pattern as alignment: the flag starts
    * true and keeps that value unless init() finds the attribute, which also sets its Found
    * marker.
    */
   private boolean              applyBorderFlagFound = false;

   private boolean              applyBorderFlag = true;

   private boolean              applyFillFlagFound = false;

   private boolean              applyFillFlag = true;

   private boolean              applyFontFlagFound = false;

   private boolean              applyFontFlag = true;

   private boolean              applyNumberFormatFlagFound = false;

   private boolean              applyNumberFormatFlag = true;

   private boolean              applyProtectionFlagFound = false;

   /**
    * Unlike the other apply flags, this one starts false when the attribute is absent.
    */
   private boolean              applyProtectionFlag;

   /**
    * Indicates that the horizontal alignment attribute has been found.
    */
   private boolean              horizontalAlignmentAttrFound = false;

   /**
    * Indicates that the vertical alignment attribute has been found.
    */
   private boolean              verticalAlignmentAttrFound = false;

   /**
    * "true" if the indent attribute was found - "false" otherwise.
    */
   private boolean              indentAlignmentAttrFound = false;

   /**
    * Cell horizontal alignment; init() starts it at 0.
    */
   private short                alignment;

   /**
    * Cell vertical alignment; init() starts it at 2.
    */
   private short                alignmentVertical;

   /**
    * "true" if text is wrapped within cells of this rendition.
    */
   private boolean              wrapText;

   /**
    * Taken from the last alignment child, 0 when there is none; getBorderWidth returns it.
    */
   private short                indent = 0;

   public CellXf() {
      super();
   }

   /**
    * Copies every field of this class. The two triplets get fresh arrays because getRawBorders
    * writes into fillFGTriplet in place, which would otherwise change the source object as well.
    */
   public CellXf(CellXf other) {
      super();
      applyAlignmentFlag = other.applyAlignmentFlag;
      applyBorderFlag = other.applyBorderFlag;
      applyFillFlag = other.applyFillFlag;
      applyFontFlag = other.applyFontFlag;
      applyNumberFormatFlag = other.applyNumberFormatFlag;
      applyAlignmentFlagFound = other.applyAlignmentFlagFound;
      applyBorderFlagFound = other.applyBorderFlagFound;
      applyFillFlagFound = other.applyFillFlagFound;
      applyFontFlagFound = other.applyFontFlagFound;
      applyNumberFormatFlagFound = other.applyNumberFormatFlagFound;
      applyProtectionFlagFound = other.applyProtectionFlagFound;
      applyProtectionFlag = other.applyProtectionFlag;
      borderId = other.borderId;
      fillId = other.fillId;
      fontId = other.fontId;
      numberFormatId = other.numberFormatId;
      xfId = other.xfId;
      alignment = other.alignment;
      alignmentVertical = other.alignmentVertical;
      wrapText = other.wrapText;
      fillBGTriplet = new short[3];
      fillBGTriplet[0] = other.fillBGTriplet[0];
      fillBGTriplet[1] = other.fillBGTriplet[1];
      fillBGTriplet[2] = other.fillBGTriplet[2];
      fillFGTriplet = new short[3];
      fillFGTriplet[0] = other.fillFGTriplet[0];
      fillFGTriplet[1] = other.fillFGTriplet[1];
      fillFGTriplet[2] = other.fillFGTriplet[2];
      horizontalAlignmentAttrFound = other.horizontalAlignmentAttrFound;
      verticalAlignmentAttrFound = other.verticalAlignmentAttrFound;
      indent = other.indent;
      indentAlignmentAttrFound = other.indentAlignmentAttrFound;
   }

   /**
    * The fields are filled from the element's attributes only when init() runs.
    */
   public CellXf(XmlPullParser parser) {
      super(parser);
   }

   /**
    * Shared by all instances; it maps border style names to Integer codes, which lookupCode
    * narrows to short.
    */
   private static final HashMap codeMap;

   static {
      codeMap = new BorderStyleMap();
   }

   /**
    * Maps a border style name to its code, 0 if it is not known.
    */
   private short lookupCode(String key) {
      // Unknown names, including the null passed for a missing border side, give 0 unless the map
      // holds them.
      Integer i = (Integer) codeMap.get(key);
      if (i == null) {
         return (short) 0;
      }
      return i.shortValue();
   }

   private void setHorizontalAlignment(short alignment) {
      this.alignment = alignment;
   }

   /**
    * Needs a non-empty pattern type other than "none" and a non-zero getDecimalPlaces.
    * getDecimalPlaces reads the registry fill for fillId rather than the argument, and it is 0
    * while applyFill is false.
    */
   private boolean hasVisibleFill(PatternFill patternFill) {
      return !patternFill.getPatternType().equals("")
            && !patternFill.getPatternType().equals("none") && getDecimalPlaces() != 0;
   }

   private void setVerticalAlignment(short alignmentVertical) {
      this.alignmentVertical = alignmentVertical;
   }

   private void setApplyBorder(boolean applyBorder) {
      applyBorderFlag = applyBorder;
   }

   private void setApplyFill(boolean applyFill) {
      applyFillFlag = applyFill;
   }

   private void setApplyFont(boolean applyFont) {
      applyFontFlag = applyFont;
   }

   private void setApplyNumberFormat(boolean applyNumberFormat) {
      applyNumberFormatFlag = applyNumberFormat;
   }

   private void setApplyProtection(boolean applyProtection) {
      applyProtectionFlag = applyProtection;
   }

   public boolean getApplyNumberFormat() {
      return applyNumberFormatFlag;
   }

   public boolean isApplyProtection() {
      return applyProtectionFlag;
   }

   public int getBorderId() {
      return borderId;
   }

   public int getFillId() {
      return fillId;
   }

   public int getFontId() {
      return fontId;
   }

   public int getNumberFormatId() {
      return numberFormatId;
   }

   public int getXfId() {
      return xfId;
   }

   /**
    * Each side getter looks up borderId in ListRegistry on every call, so later changes to the
    * registry show at once.
    */
   public LeftBorderElement getLeftBorder() {
      return ListRegistry.get(borderId).getLeftBorder();
   }

   public RightBorderElement getRightBorder() {
      return ListRegistry.get(borderId).getRightBorder();
   }

   public TopBorderElement getTopBorder() {
      return ListRegistry.get(borderId).getTopBorder();
   }

   public BottomBorderElement getBottomBorder() {
      return ListRegistry.get(borderId).getBottomBorder();
   }

   /**
    * Fill for fillId from the shared registry; getCellStyle treats a null result as no fill.
    */
   public FillFormat getFill() {
      return FillRegistry.getInstance().getFill(fillId);
   }

   /**
    * Has Apply Alignment Flag (ApplyAlignment attribute) been found?
    *
    * @return True if the flag has been found.
    */
   public boolean isApplyAlignmentFound() {
      return applyAlignmentFlagFound;
   }

   /**
    * Has Apply Border Flag (ApplyBorder attribute) been found?
    *
    * @return True if the flag has been found.
    */
   public boolean isApplyBorderFound() {
      return applyBorderFlagFound;
   }

   /**
    * Has Apply Fill Flag (ApplyFill attribute) been found?
    *
    * @return True if the flag has been found.
    */
   public boolean isApplyFillFound() {
      return applyFillFlagFound;
   }

   /**
    * Has Apply Font Flag (ApplyFont attribute) been found?
    *
    * @return True if the flag has been found.
    */
   public boolean isApplyFontFound() {
      return applyFontFlagFound;
   }

   /**
    * Has Apply NumberFormat Flag (ApplyNumberFormat attribute) been found?
    *
    * @return True if the flag has been found.
    */
   public boolean isApplyNumberFormatFound() {
      return applyNumberFormatFlagFound;
   }

   /**
    * Has Apply Protection Flag (ApplyProtection attribute) been found?
    *
    * @return True if the flag has been found.
    */
   public boolean isApplyProtectionFound() {
      return applyProtectionFlagFound;
   }

   /**
    * Was the horizontal alignment attribute found?
    *
    * @return True if it was found.
    */
   public boolean isHorizontalAlignmentAttrFound() {
      return horizontalAlignmentAttrFound;
   }

   /**
    * Was the vertical alignment attribute found?
    *
    * @return True if it was found.
    */
   public boolean isVerticalAlignmentAttrFound() {
      return verticalAlignmentAttrFound;
   }

   public FillFormat createFill() {
      // fillId takes the registry's count from before the add, e.g. 4 existing fills give fillId
      // 4. The new empty FillFormat is returned for the caller to fill in.
      fillId = FillRegistry.getInstance().getCount();
      FillFormat fill = new FillFormat();
      FillRegistry.getInstance().addFill(fill);
      return fill;
   }

   /**
    * Indicates that the indent attribute was found.
    *
    * @return True if the indent attribute was found.
    */
   public boolean isIndentAlignmentAttrFound() {
      return indentAlignmentAttrFound;
   }

   @Override
   public int findFormat(WorkbookModel workbook, short colorIndex, int value, boolean flag) {
      StyleSheetColors.getNameFactory();
      return ColorPalette.getArgb((int) colorIndex);
   }

   @Override
   public int findFormatIndex(short colorIndex, int value, WorkbookModel workbook) {
      StyleSheetColors.getNameFactory();
      return ColorPalette.getArgb((int) colorIndex);
   }

   @Override
   public CellFontProvider getCellFormat(WorkbookModel workbook) {
      // With applyFont off the cell uses font 0 of FontTable, whatever fontId holds.
      if (applyFontFlag) {
         return FontTable.getInstance().getFont(fontId);
      } else return FontTable.getInstance().getFont(0);
   }

   public void setFillId(int fillId) {
      this.fillId = fillId;
   }

   @Override
   public void setCellFormat(CellFontProvider formatProvider) {
      // Appends the provider to FontTable and sets fontId to the table's size from before the add,
      // e.g. 3 fonts give fontId 3. A provider that is not a FontProperties makes the cast throw
      // ClassCastException.
      fontId = FontTable.getInstance().getCount();
      FontTable.getInstance().addFont((FontProperties) formatProvider);
   }

   public void setApplyAlignment(boolean applyAlignment) {
      applyAlignmentFlag = applyAlignment;
   }

   public boolean isApplyAlignment() {
      return applyAlignmentFlag;
   }

   @Override
   public short getAlignment() {
      // Returns numberFormatId narrowed to a short, so ids above 32767 wrap.
      return (short) numberFormatId;
   }

   public void setNumberFormatId(int numFmtId) {
      numberFormatId = numFmtId;
   }

   @Override
   public String getFormulaText() {
      // An id with no entry in NumberFormats falls back to "General".
      String format = NumberFormats.getFormat(numberFormatId);
      return (format == null ? "General" : format);
   }

   public boolean isApplyBorder() {
      return applyBorderFlag;
   }

   @Override
   public short getFontSizeRaw() {
      // Horizontal alignment from init(), or 0 when applyAlignment is false.
      return (applyAlignmentFlag ? alignment : 0);
   }

   @Override
   public boolean isWrapped() {
      return wrapText;
   }

   @Override
   public short getIndent() {
      // Vertical alignment, or 2 (the same default that init() sets) when applyAlignment is false.
      return (applyAlignmentFlag ? alignmentVertical : (short) 2);
   }

   @Override
   public short getBorderWidth() {
      // Indent of the last alignment child read by init().
      return indent;
   }

   @Override
   public short getBorderColorIndex() {
      // Style code of the right border side; 0 if the side is missing or its style is unknown.
      return lookupCode(getRightBorder() == null ? null : getRightBorder().getBorderStyle());
   }

   @Override
   public void init() {
      super.init();
      String name = null;
      String value = null;
      {
         // Flags are xsd:boolean: "1" or "true" mean true. An absent attribute leaves both the flag
         // and its Found marker unchanged.
         name = "applyAlignment";
         value = getAttribute(name);
         if (value != null) {
            applyAlignmentFlagFound = true;
            setApplyAlignment(value.equals("1") || value.equals("true"));
         }
      }
      {
         name = "applyBorder";
         value = getAttribute(name);
         if (value != null) {
            applyBorderFlagFound = true;
            setApplyBorder(value.equals("1") || value.equals("true"));
         }
      }
      {
         name = "applyFill";
         value = getAttribute(name);
         if (value != null) {
            applyFillFlagFound = true;
            setApplyFill(value.equals("1") || value.equals("true"));
         }
      }
      {
         name = "applyFont";
         value = getAttribute(name);
         if (value != null) {
            applyFontFlagFound = true;
            setApplyFont(value.equals("1") || value.equals("true"));
         }
      }
      {
         name = "applyNumberFormat";
         value = getAttribute(name);
         if (value != null) {
            applyNumberFormatFlagFound = true;
            setApplyNumberFormat(value.equals("1") || value.equals("true"));
         }
      }
      {
         name = "applyProtection";
         value = getAttribute(name);
         if (value != null) {
            applyProtectionFlagFound = true;
            setApplyProtection(value.equals("1") || value.equals("true"));
         }
      }
      // An absent id attribute keeps the current value, which is 0 for a new instance.
      name = "borderId";
      value = getAttribute(name);
      if (value != null) {
         borderId = Integer.parseInt(value);
      }
      name = "fillId";
      value = getAttribute(name);
      if (value != null) {
         fillId = Integer.parseInt(value);
      }
      name = "fontId";
      value = getAttribute(name);
      if (value != null) {
         fontId = Integer.parseInt(value);
      }
      name = "numFmtId";
      value = getAttribute(name);
      if (value != null) {
         numberFormatId = Integer.parseInt(value);
      }
      name = "xfId";
      value = getAttribute(name);
      if (value != null) {
         xfId = Integer.parseInt(value);
      }
      /*
       * Default alignments; alignment child elements override them.
       */
      setHorizontalAlignment((short) 0);
      setVerticalAlignment((short) 2);
      List<XmlNode> children = (List<XmlNode>) getChildren();
      if (children != null) {
         // Every child is read as a CellAlignment, and each one overwrites all alignment fields
         // and Found markers, so with several children only the last counts.
         for (XmlNode child : children) {
            CellAlignment cellAlignment = new CellAlignment(child);
            /*
             * Remember which alignment attributes the child supplied.
             */
            horizontalAlignmentAttrFound = cellAlignment.isHorizontalAlignmentAttrFound();
            verticalAlignmentAttrFound = cellAlignment.isVerticalAlignmentAttrFound();
            indentAlignmentAttrFound = cellAlignment.isIndentAlignmentAttrFound();
            setHorizontalAlignment(cellAlignment.getAlign());
            setVerticalAlignment(cellAlignment.getAlignVertical());
            wrapText = cellAlignment.isWrapText();
            indent = cellAlignment.getIndent();
         }
      }
      clear();
   }

   @Override
   public short getBorderStyle() {
      // Style code of the left border side; 0 if the side is missing or its style is unknown.
      return lookupCode(getLeftBorder() == null ? null : getLeftBorder().getBorderStyle());
   }

   @Override
   public short getFillIndex() {
      // Style code of the top border side, read the same way.
      return lookupCode(getTopBorder() == null ? null : getTopBorder().getBorderStyle());
   }

   @Override
   public short getPatternIndex() {
      // Style code of the bottom border side, read the same way.
      return lookupCode(getBottomBorder() == null ? null : getBottomBorder().getBorderStyle());
   }

   /**
    * A border side that is absent or has no colour of its own has index 0, the default. An RGB colour
    * gets a palette entry of its own, so that findFormat gives back its exact value.
    */
   private static short colorIndex(ShapeProvider side) {
      ColorValue color = side == null ? null : (ColorValue) side.getShape();
      if (color == null || color.isIndexed() || color.isAuto() || color.isTheme()) {
         return color == null ? 0 : color.getIndex();
      }
      HashMap palette = ColorPalette.getInstance().getIndexedColors();
      // The search compares by identity (==), so an equal RGB colour held in another object gets
      // an entry of its own.
      for (Object key : palette.keySet()) {
         if (palette.get(key) == color) return ((Integer) key).shortValue();
      }
      // The new key is the current size: a palette of 64 entries stores the colour under 64 and
      // returns 64.
      palette.put(palette.size(), color);
      return (short) (palette.size() - 1);
   }

   @Override
   public short getRotation() {
      // Palette index of the left side's colour.
      return colorIndex(ListRegistry.get(borderId).getLeftBorder());
   }

   @Override
   public short getVerticalAlignment() {
      // Palette index of the right side's colour.
      return colorIndex(ListRegistry.get(borderId).getRightBorder());
   }

   @Override
   public short getHorizontalAlignment() {
      // Palette index of the top side's colour.
      return colorIndex(ListRegistry.get(borderId).getTopBorder());
   }

   @Override
   public short getStyleIndex() {
      // Palette index of the bottom side's colour.
      return colorIndex(ListRegistry.get(borderId).getBottomBorder());
   }

   /**
    * 1 for a solid fill, 0 for none or no pattern, 2 for any other pattern.
    */
   @Override
   public short getDecimalPlaces() {
      short result = 0;
      // applyFill off also gives 0, even when a pattern exists.
      if (applyFillFlag && FillRegistry.getInstance().getFill(fillId).getPatternFill() != null) {
         String patternType = FillRegistry.getInstance().getFill(fillId).getPatternFill().getPatternType();
         if (patternType.equals("solid"))
            result = 1;
         else if (patternType.equals("none")) result = 0;
         else {
            result = 2;
         }
      }
      return result;
   }

   public boolean isApplyFill() {
      return applyFillFlag;
   }

   @Override
   public short getLocks() {
      // Unlike getDecimalPlaces, this does not check applyFill. A missing pattern fill gives 0.
      final PatternFill patternFill = FillRegistry.getInstance().getFill(fillId).getPatternFill();
      // Index of the foreground colour, or of its default.
      return patternFill == null ? 0 : patternFill.getFgColorOrDefault().getIndex();
   }

   @Override
   public short[] getRawBorders() {
      // Solid fills give the foreground RGB. Other patterns give the background RGB unless it is
      // auto. A pattern of "none", an auto background, no pattern or applyFill off give white
      // 255,255,255. The field array itself is returned, so a later call may overwrite what a
      // caller holds.
      if (applyFillFlag) {
         final PatternFill patternFill = FillRegistry.getInstance().getFill(fillId).getPatternFill();
         if (patternFill != null) {
            if (patternFill.getPatternType().equals("solid")) {
               fillFGTriplet = patternFill.getFgColorOrDefault().getRgbValues();
            } else {
               if (patternFill.getPatternType().equals("none")) {
                  fillFGTriplet[0] = 255;
                  fillFGTriplet[1] = 255;
                  fillFGTriplet[2] = 255;
               } else if (patternFill.getBgColorOrDefault().isAuto()) {
                  fillFGTriplet[0] = 255;
                  fillFGTriplet[1] = 255;
                  fillFGTriplet[2] = 255;
               } else {
                  fillFGTriplet = patternFill.getBgColorOrDefault().getRgbValues();
               }
            }
         } else {
            fillFGTriplet[0] = 255;
            fillFGTriplet[1] = 255;
            fillFGTriplet[2] = 255;
         }
      } else {
         fillFGTriplet[0] = 255;
         fillFGTriplet[1] = 255;
         fillFGTriplet[2] = 255;
      }
      return fillFGTriplet;
   }

   @Override
   public boolean isLocked() {
      // True when the border has a left side.
      return getLeftBorder() != null;
   }

   @Override
   public boolean isHidden() {
      // True when the border has a right side.
      return getRightBorder() != null;
   }

   @Override
   public boolean isMerged() {
      // True when the border has a top side.
      return getTopBorder() != null;
   }

   @Override
   public boolean isShrinkToFit() {
      // True when the border has a bottom side.
      return getBottomBorder() != null;
   }

   @Override
   public IndexedColor getCellStyle() {
      // null (no background) when there is no fill, no pattern, or the fill is not visible.
      ColorValue color = null;
      // Solid fills give the foreground colour and other visible patterns the background colour.
      // hasVisibleFill already returns false when applyFill is off, so that also gives null.
      final FillFormat fill = getFill();
      if (fill != null) {
         final PatternFill patternFill = fill.getPatternFill();
         if (patternFill != null) {
            if (hasVisibleFill(patternFill)) {
               if (getDecimalPlaces() == 1) {
                  color = patternFill.getFgColorOrDefault();
               } else {
                  color = patternFill.getBgColorOrDefault();
               }
            }
         }
      }
      return color;
   }

   public boolean isApplyFont() {
      return applyFontFlag;
   }
}
