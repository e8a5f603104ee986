/*
 * Renders one spreadsheet cell, found by row and column in a TableData sheet, into an Android
 * Drawable, and edits that cell's value, style, fill and font. Each constructor finds the cell
 * and, in the neighbour-aware one, may create it. It then resolves border styles, border colors
 * and background from the cell's style, or from the row's style when the cell is absent. The
 * neighbour-aware constructor first copies the bottom and right borders of adjacent renderers into
 * the top and left overrides. setText, setFormula, applyTextStyle and flush create the cell on
 * demand, and flush registers it with the workbook's string table and document info. The workbook
 * is kept in a static field shared by all instances.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.qo.logger.Log;

import java.util.Map;
import java.util.Set;

public class CellRenderer {
   /**
    * One formatter shared by every renderer; getDisplayText and isArrayFormula both format through
    * it.
    */
   protected static final CellFormatter formatter = new CellFormatter();
   /**
    * Static, so each constructor overwrites it, and every renderer, including ones built earlier,
    * then works against the most recently passed workbook.
    */
   protected static WorkbookModel workbook;
   /**
    * Null until found or created; getStyle, toDrawable, resolveMargins and the other resolve
    * methods treat null as no cell at this position.
    */
   protected Cell cell;
   protected int row;
   protected int column;
   protected float zoom;
   protected TableData sheet;
   /**
    * Packed ARGB set by resolveBackground; 0 means no explicit fill, which toDrawable paints as
    * -1.
    */
   protected int backgroundColor;
   /** Цвета границ ячейки. */
   protected BorderColors margins;
   /** Стили границ ячейки. */
   protected BorderStyles padding;
   /** Цвета левой и верхней границ, унаследованные от соседних ячеек. */
   protected int leftOverride;
   protected int topOverride;
   /** Стили левой и верхней границ, унаследованные от соседних ячеек. */
   protected short padLeftOverride = 0;
   protected short padTopOverride = 0;
   /**
    * Multiplier applied in adjustRowHeight to the height of any font whose underline is nonzero;
    * for example a height of 200 becomes 240.
    */
   protected double boldScale = 1.2;
   /**
    * Multiplier for the given font in adjustRowHeight when it has no underline; at 1.0 the height
    * is only truncated to short.
    */
   protected double scale = 1.0;

   /**
    * Builds a renderer for an existing cell only, never creating one, and with no neighbour
    * overrides, so left and top borders come solely from the cell or row style.
    */
   public CellRenderer(int row, int column, float zoom, TableData sheet, WorkbookModel workbook) {
      // All four sides start at 0, so any side the resolve methods skip stays 0.
      this.padding = new BorderStyles((short)0, (short)0, (short)0, (short)0);
      this.margins = new BorderColors(0, 0, 0, 0);
      this.row = row;
      this.column = column;
      this.zoom = zoom;
      this.sheet = sheet;
      CellRenderer.workbook = workbook;
      this.loadCell(false);
      this.resolvePadding();
      this.resolveMargins();
      this.resolveBackground();
   }

   /**
    * Neighbour-aware variant. The bottom border of the renderer passed as "above" becomes this
    * cell's top override, and the right border of "left" becomes its left override. These must be
    * set before loadCell and the resolve calls, because those read the overrides.
    */
   public CellRenderer(int row, int column, float zoom, TableData sheet, WorkbookModel workbook, CellRenderer above, CellRenderer left, boolean fill) {
      this.padding = new BorderStyles((short)0, (short)0, (short)0, (short)0);
      this.margins = new BorderColors(0, 0, 0, 0);
      this.row = row;
      this.column = column;
      this.zoom = zoom;
      this.sheet = sheet;
      CellRenderer.workbook = workbook;
      // A null neighbour leaves that override at 0, which the resolve methods read as no override.
      if(above != null) {
         this.setOverrideTop(above.getMarginRect().bottom, above.getPaddingRect().bottomStyle);
      }

      if(left != null) {
         this.setOverrideLeft(left.getMarginRect().right, left.getPaddingRect().rightStyle);
      }

      this.loadCell(fill);
      this.resolvePadding();
      this.resolveMargins();
      this.resolveBackground();
   }

   /**
    * Packs 8-bit channels into one ARGB int without masking, so each argument must be in 0..255 or
    * it spills into the next channel; packColor(255, 16, 32, 48) gives 0xFF102030.
    */
   public static int packColor(int alpha, int red, int green, int blue) {
      return alpha << 24 | red << 16 | green << 8 | blue;
   }

   private void setOverrideTop(int color, short style) {
      this.topOverride = color;
      this.padTopOverride = style;
   }

   /**
    * Resolves all four border colors. Each side uses its own index when that index is nonzero, and
    * otherwise the index from getLocks. Left and top instead take their override when one is set
    * and their own index is 0. findFormat always gets false as its last argument here.
    */
   private void applyStyleMargins(CellFormatSource cellStyle, int fillColor) {
      short cellStyleIndex = cellStyle.getLocks();
      if(cellStyle.getRotation() != 0) {
         this.margins.left = cellStyle.findFormat(workbook, cellStyle.getRotation(), fillColor, false);
      } else if(this.leftOverride == 0) {
         this.margins.left = cellStyle.findFormat(workbook, cellStyleIndex, fillColor, false);
      } else {
         this.margins.left = this.leftOverride;
      }

      if(cellStyle.getVerticalAlignment() != 0) {
         this.margins.right = cellStyle.findFormat(workbook, cellStyle.getVerticalAlignment(), fillColor, false);
      } else {
         this.margins.right = cellStyle.findFormat(workbook, cellStyleIndex, fillColor, false);
      }

      if(cellStyle.getHorizontalAlignment() != 0) {
         this.margins.top = cellStyle.findFormat(workbook, cellStyle.getHorizontalAlignment(), fillColor, false);
      } else if(this.topOverride == 0) {
         this.margins.top = cellStyle.findFormat(workbook, cellStyleIndex, fillColor, false);
      } else {
         this.margins.top = this.topOverride;
      }

      if(cellStyle.getStyleIndex() != 0) {
         this.margins.bottom = cellStyle.findFormat(workbook, cellStyle.getStyleIndex(), fillColor, false);
      } else {
         this.margins.bottom = cellStyle.findFormat(workbook, cellStyleIndex, fillColor, false);
      }

   }

   /**
    * Resolves only the sides whose flag is set: isLocked for left, isHidden for right, isMerged
    * for top and isShrinkToFit for bottom. Unflagged sides keep their earlier value, which after
    * construction is 0, and applyMargins is passed on to findFormat.
    */
   private void applyStyleMarginsIf(CellFormatSource cellStyle, int fillColor, boolean applyMargins) {
      if(cellStyle.isLocked()) {
         this.margins.left = cellStyle.findFormat(workbook, cellStyle.getRotation(), fillColor, applyMargins);
      }

      if(cellStyle.isHidden()) {
         this.margins.right = cellStyle.findFormat(workbook, cellStyle.getVerticalAlignment(), fillColor, applyMargins);
      }

      if(cellStyle.isMerged()) {
         this.margins.top = cellStyle.findFormat(workbook, cellStyle.getHorizontalAlignment(), fillColor, applyMargins);
      }

      if(cellStyle.isShrinkToFit()) {
         this.margins.bottom = cellStyle.findFormat(workbook, cellStyle.getStyleIndex(), fillColor, applyMargins);
      }

   }

   /**
    * Only for type 2 cells whose formula has an opening parenthesis (char 40). It uppercases the
    * text before the parenthesis and stores the result with a leading '=', so sum(A1:A3) becomes
    * =SUM(A1:A3). A formula with no parenthesis is left as it is.
    */
   private void normalizeFormulaName(Cell cell) {
      if(cell.getCellType() == 2) {
         String text = cell.getFormula();
         if(text != null) {
            int index = text.indexOf(40);
            if(index != -1) {
               cell.setCellValue("=" + text.substring(0, index).toUpperCase() + text.substring(index));
            }
         }
      }

   }

   /**
    * With include true a missing cell is created; createCell also reassigns this.cell itself
    * through loadCell(false).
    */
   private void loadCell(boolean include) {
      this.cell = this.findCell(this.row, this.column, this.sheet);
      if(include && this.cell == null) {
         this.cell = this.createCell(this.row, this.column, this.sheet);
      }

   }

   /**
    * Returns null when the sheet, the row or the cell is absent, and never creates anything.
    */
   private Cell findCell(int rowIndex, int columnIndex, TableData tableOrSheet) {
      Cell cell = null;
      if(tableOrSheet != null) {
         ColumnSource column = tableOrSheet.getRow(rowIndex);
         if(column != null) {
            cell = column.getCellOrNull(columnIndex);
         }
      }

      return cell;
   }

   private void setOverrideLeft(int color, short style) {
      this.leftOverride = color;
      this.padLeftOverride = style;
   }

   /**
    * Used when there is no cell, so border colors come from the row's style. The fill passed to
    * findFormat is 0 unless getDecimalPlaces is nonzero, in which case it comes from
    * findFormatIndex. Nonzero overrides then replace left and top.
    */
   private void applyDefaultMargins(ColumnSource column) {
      CellFormatSource cellStyle = column.getStyle();
      if(cellStyle != null) {
         int fillColor = 0;
         if(cellStyle.getDecimalPlaces() != 0) {
            fillColor = cellStyle.findFormatIndex(cellStyle.getLocks(), 0, workbook);
         }

         this.margins.left = cellStyle.findFormat(workbook, cellStyle.getRotation(), fillColor, false);
         this.margins.right = cellStyle.findFormat(workbook, cellStyle.getVerticalAlignment(), fillColor, false);
         this.margins.top = cellStyle.findFormat(workbook, cellStyle.getHorizontalAlignment(), fillColor, false);
         this.margins.bottom = cellStyle.findFormat(workbook, cellStyle.getStyleIndex(), fillColor, false);
         if(this.leftOverride != 0) {
            this.margins.left = this.leftOverride;
         }

         if(this.topOverride != 0) {
            this.margins.top = this.topOverride;
         }
      }

   }

   public static CellFormatter getFormatter() {
      return formatter;
   }

   /**
    * Starts from findFormatIndex with 0. Across the two tests it switches to the result for
    * -16777216 when any of the four side indices equals 64. Returns 0 when the cell or its style
    * is missing.
    */
   private int computeFillColor() {
      Cell cell = this.getCell();
      CellFormatSource cellStyle = this.getStyle();
      if(cell != null && cellStyle != null) {
         short cellStyleIndex = cellStyle.getLocks();
         int fillColor = cellStyle.findFormatIndex(cellStyleIndex, 0, workbook);
         if(cell.isBlank() && cellStyle.getRotation() == 64 || cellStyle.getVerticalAlignment() == 64 || cellStyle.getHorizontalAlignment() == 64 || cellStyle.getStyleIndex() == 64) {
            fillColor = cellStyle.findFormatIndex(cellStyleIndex, -16777216, workbook);
         }

         if(!cell.isBlank() && cellStyle.getRotation() == 64 || cellStyle.getVerticalAlignment() == 64 || cellStyle.getHorizontalAlignment() == 64 || cellStyle.getStyleIndex() == 64) {
            fillColor = cellStyle.findFormatIndex(cellStyleIndex, -16777216, workbook);
         }

         return fillColor;
      } else {
         return 0;
      }
   }

   /**
    * Registers the cell with document info. If that throws, it installs a fresh
    * ContentStateTracker and retries once, letting a second failure propagate. A formula that
    * parses then has its function name uppercased.
    */
   private void saveCell() {
      try {
         workbook.getDocumentInfo().addItem(workbook, this.cell);
      } catch (Throwable t) {
         workbook.setDocumentProperties(new ContentStateTracker());
         workbook.getDocumentInfo().addItem(workbook, this.cell);
      }

      if(this.isFormulaValid()) {
         this.normalizeFormulaName(this.cell);
      }

   }

   /**
    * Any Throwable thrown while parsing yields false.
    */
   private boolean isFormulaValid() {
      boolean b = true;

      try {
         FormulaUtils.parseFormula(this.cell.getFormula(), workbook);
      } catch (Throwable t) {
         b = false;
      }

      return b;
   }

   /**
    * Returns null without a cell or style. The bitmap is RGB_565, so alpha is dropped, and a
    * background of 0 is painted as -1, all bits set, which is opaque white.
    */
   public Drawable toDrawable(int width, int height) {
      if(this.getCell() != null && this.getStyle() != null) {
         Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
         int co = this.getBackgroundColor();
         bitmap.eraseColor(co == 0?-1:co);
         Canvas canvas = new Canvas(bitmap);
         (this.isArrayFormula()?new CellTextDrawable(this):new CellTextRenderer(this)).draw(canvas);
         return new BitmapDrawable(bitmap);
      } else {
         return null;
      }
   }

   public Cell getCell() {
      return this.cell;
   }

   /**
    * Returns the existing cell if one is present, otherwise creates one. For a WorksheetModel the
    * sheet is sized to index + 1 (column 4 gives raiseLastCol(5)); other sheets get the index unchanged.
    */
   protected Cell createCell(int row, int column, TableData sheet) {
      Cell cell = null;
      ColumnSource colDef = sheet.getRow(row);
      if(colDef != null) {
         cell = colDef.getCellOrNull(column);
         if(cell == null) {
            cell = colDef.getCell(column);
            // A newly made SheetCell is bound to the workbook when the workbook is a
            // SpreadsheetDocument.
            if(cell != null && cell instanceof SheetCell && workbook instanceof SpreadsheetDocument) {
               ((SheetCell)cell).setWorkbook((SpreadsheetDocument)workbook);
            }
         }
      } else {
         cell = sheet.createRow(row).getCell(column);
         if(cell != null && cell instanceof SheetCell && workbook instanceof SpreadsheetDocument) {
            ((SheetCell)cell).setWorkbook((SpreadsheetDocument)workbook);
         }
      }

      if(cell != null) {
         // Refreshes this.cell from the sheet, so the renderer sees the new cell even before the
         // caller assigns the return value.
         this.loadCell(false);
      }

      if(sheet instanceof WorksheetModel) {
         ++column;
         ++row;
      }

      // Grows the sheet's recorded bounds, even when the cell already existed.
      sheet.raiseLastCol(column);
      sheet.raiseLastRow(row);
      return cell;
   }

   /**
    * Whole values print without decimals, for example 3.0 gives "3". Math.round saturates, so
    * whole values outside the long range fail the test and, like fractions, go through
    * Double.toString and are then localised.
    */
   protected String formatNumber(double value) {
      String d;
      if(value == Math.round(value)) {
         d = Long.toString((long)value);
      } else {
         d = Double.toString(value);
         d = NumberFormatUtils.toLocaleDecimal(d);
      }

      return d;
   }

   /**
    * Gives the cell its own copy of its style before editing it, so other cells that shared the
    * old style keep it. A color of 0 clears the fill. Any other value is mapped to a palette index
    * and applied as a solid fill, pattern 1. Padding is not re-resolved.
    */
   public void setFillColor(int color) {
      // Does nothing when there is no cell; unlike setText, this never creates one.
      if(this.cell != null) {
         CellStyleWrapper cellStyle = ((Workbook)workbook).createCellStyle();
         cellStyle.copyStyleFrom((CellStyleWrapper)this.getStyle());
         this.cell.setCellStyle(cellStyle);
         if(color == 0) {
            ((CellStyleWrapper)this.cell.getStyle()).setFillPattern((short)0);
            ((CellStyleWrapper)this.cell.getStyle()).setFillForeground((short)0);
            ((CellStyleWrapper)this.cell.getStyle()).setFillBackground((short)0);
         } else {
            short index = ColorUtil.getPaletteIndex(workbook, color);
            ((CellStyleWrapper)this.cell.getStyle()).setFillPattern((short)1);
            ((CellStyleWrapper)this.cell.getStyle()).setFillForeground(index);
            ((CellStyleWrapper)this.cell.getStyle()).setFillBackground(index);
         }

         // Border colors depend on the fill through computeFillColor, and the background on the
         // style, so both are recomputed for the new style.
         this.resolveMargins();
         this.resolveBackground();
      }

   }

   /**
    * Builds a new font for the cell. Base properties come from the fontPropsMap entry keyed by
    * this renderer. Each attribute in fontAttributes then overwrites its property from prop, so
    * the set wins over the map. The font rides on a new style copied from the old one, so other
    * cells sharing the old style keep it.
    */
   protected void applyTextStyle(CellFontProvider prop, Set fontAttributes, Map fontPropsMap) {
      FontWrapper font = ((Workbook)workbook).createFont();
      CellStyleWrapper cellStyle = ((Workbook)workbook).createCellStyle();
      if(this.cell == null) {
         this.cell = this.createCell(this.row, this.column, this.sheet);
      }

      if(this.cell != null && this.cell.getStyle() != null) {
         cellStyle.copyStyleFrom((CellStyleWrapper)this.cell.getStyle());
      }

      if(this.cell != null) {
         this.cell.setCellStyle(cellStyle);
         this.cell.getStyle().setCellFormat(font);
         if(fontPropsMap.get(this) != null && ((CellFontProvider)fontPropsMap.get(this)).getBoldWeight() == 700) {
            font.setBoldWeight((short)700);
         }

         if(fontPropsMap.get(this) != null && ((CellFontProvider)fontPropsMap.get(this)).isItalic()) {
            font.setItalic(true);
         }

         if(fontPropsMap.get(this) != null && ((CellFontProvider)fontPropsMap.get(this)).getUnderline() != 0) {
            font.setUnderline(((CellFontProvider)fontPropsMap.get(this)).getUnderline());
         }

         if(fontPropsMap.get(this) != null && ((CellFontProvider)fontPropsMap.get(this)).isStrikeout()) {
            font.setStrikeout(true);
         }

         if(fontPropsMap.get(this) != null && ((CellFontProvider)fontPropsMap.get(this)).getFontName() != null) {
            font.setFontName(((CellFontProvider)fontPropsMap.get(this)).getFontName());
         }

         if(fontPropsMap.get(this) != null) {
            font.setHeight(((CellFontProvider)fontPropsMap.get(this)).getHeightInPoints());
            font.setColorIndex(((CellFontProvider)fontPropsMap.get(this)).getColorIndex());
         }

         if(fontAttributes.contains(FontAttribute.BOLD)) {
            font.setBoldWeight(prop.getBoldWeight());
         }

         if(fontAttributes.contains(FontAttribute.ITALIC)) {
            font.setItalic(prop.isItalic());
         }

         if(fontAttributes.contains(FontAttribute.FONTFACE)) {
            font.setFontName(prop.getFontName());
         }

         if(fontAttributes.contains(FontAttribute.FONTSIZE)) {
            font.setHeight(prop.getHeightInPoints());
         }

         if(fontAttributes.contains(FontAttribute.STRIKE)) {
            font.setStrikeout(prop.isStrikeout());
         }

         if(fontAttributes.contains(FontAttribute.UNDERLINE)) {
            font.setUnderline(prop.getUnderline());
         }

         if(fontAttributes.contains(FontAttribute.FONTCOLOR)) {
            font.setColorIndex(prop.getColorIndex());
         }

         // For type 1 cells with formatting runs, the font is also applied to the rich text; the
         // cast expects a PoiCell.
         if(this.cell.getCellType() == 1) {
            Expression richtext = ((PoiCell)this.cell).getRichTextValue();
            if(richtext.numFormattingRuns() > 0) {
               richtext.applyFont(font);
            }
         }

         // Row height is recomputed only for a non-empty row, and adjustRowHeight writes it only
         // when no cell in the row wraps.
         ColumnSource column = this.sheet.getRow(this.row);
         boolean b = this.hasBorders(column);
         if(column != null && !column.isEmpty()) {
            this.adjustRowHeight(font, column, b);
         }

      }
   }

   /**
    * Finds the tallest font among the row's cells, scaling underlined ones by boldScale. It
    * compares that with the given font's height, scaled by boldScale if underlined and by scale
    * otherwise, and with getSpan, keeping the largest, truncated to short. Example: given font 200
    * not underlined, another cell underlined at 250 gives 300, span 255, so 300 is set. Nothing is
    * written when hasBorders is true.
    */
   protected void adjustRowHeight(CellFontProvider properties, ColumnSource column, boolean hasBorders) {
      double maxColHeight = 0.0D;

      Cell cell;
      CellFormatSource cellStyle;
      for(int spare = 0; spare < column.getColumn(); ++spare) {
         cell = column.getCellOrNull(spare);
         if(cell != null) {
            cellStyle = cell.getStyle();
            if(cellStyle != null) {
               CellFontProvider prop = cellStyle.getCellFormat(workbook);
               double rowHeight = prop.getFontHeight();
               if(prop.getUnderline() != 0) {
                  rowHeight *= this.boldScale;
               }

               if(rowHeight > maxColHeight) {
                  maxColHeight = rowHeight;
               }

               double suggestedHeight = rowHeight * 1.35D;
            }
         }
      }

      if(column != null) {
         short height;
         if(properties.getUnderline() != 0) {
            height = (short)(properties.getFontHeight() * this.boldScale);
         } else {
            height = (short)(properties.getFontHeight() * this.scale);
         }

         if(height < maxColHeight) {
            height = (short)(int)maxColHeight;
         }

         if(height < column.getSpan()) {
            height = column.getSpan();
         }

         if(!hasBorders) {
            column.setRow(height);
         }
      }

   }

   /**
    * True as soon as any cell in the row has a style that reports isWrapped; false for a null row.
    */
   protected boolean hasBorders(ColumnSource column) {
      if(column != null) {
         for(int i = 0; i < column.getColumn(); ++i) {
            Cell cell = column.getCellOrNull(i);
            if(cell != null && cell.getStyle() != null && cell.getStyle().isWrapped()) {
               return true;
            }
         }
      }

      return false;
   }

   public CellFormatSource getStyle() {
      return this.cell != null?this.cell.getStyle():null;
   }

   /**
    * Ignores null. Otherwise it creates the cell if needed and stores the text as the cell's
    * value, leaving the style alone.
    */
   public void setFormula(String newFormula) {
      if(newFormula != null) {
         if(this.cell == null) {
            this.cell = this.createCell(this.row, this.column, this.sheet);
         }

         if(this.cell != null) {
            this.cell.setCellValue(newFormula);
         }
      }

   }

   /**
    * Ignores null. The text goes to setFormatCode on a fresh copy of the cell's style, so other
    * cells sharing the old style keep their format code.
    */
   public void setText(String newText) {
      if(newText != null) {
         if(this.cell == null) {
            this.cell = this.createCell(this.row, this.column, this.sheet);
         }

         if(this.cell != null) {
            CellStyleWrapper cellStyle = ((Workbook)workbook).createCellStyle();
            cellStyle.copyStyleFrom((CellStyleWrapper)this.getStyle());
            this.cell.setCellStyle(cellStyle);
            this.cell.setFormatCode(newText);
         }
      }

   }

   protected float getZoom() {
      return this.zoom;
   }

   /**
    * True when the style's formula text contains char 42 '*' and the formatted value contains char
    * 65 'A'. Needs a cell and a style; toDrawable checks both before calling.
    */
   public boolean isArrayFormula() {
      String text = this.getCell().format(formatter);
      return this.getStyle().getFormulaText().indexOf(42) != -1 && text.indexOf(65) != -1;
   }

   /**
    * Column width is scaled down by 256 through UnitConverter, multiplied by zoom and truncated.
    */
   public int getPixelWidth() {
      float scale = this.getZoom();
      return (int)(UnitConverter.scaleDownBy256(this.sheet.getColumnWidth(this.column)) * scale);
   }

   /**
    * Uses the row's getRow height, or the sheet default when the row is missing, converted by
    * pixelsToEmuScale, multiplied by zoom and truncated.
    */
   public int getPixelHeight() {
      short defaultRowHeight = this.sheet.getDefaultRowHeight();
      ColumnSource column = this.sheet.getRow(this.row);
      return (int)(UnitConverter.pixelsToEmuScale(column != null?(int)column.getRow():(int)defaultRowHeight) * this.getZoom());
   }

   /**
    * Returns an empty string when the cell or style is missing, and when formatting throws, after
    * logging the exception. Type 0 values with a date format or a '%' in the format text go
    * through the shared formatter, and the rest through formatNumber. Type 2 shows '=' plus the
    * formula, and unknown types show 'type=' plus the number.
    */
   public String getDisplayText() {
      Cell _cell = this.getCell();
      CellFormatSource _style = this.getStyle();
      String s = "";
      if(!this.isEmpty() && _cell != null && _style != null) {
         int type = _cell.getCellType();
         String formatText = _style.getFormulaText();

         try {
            if(type == 0) {
               if(!DateSerials.isDateFormatted(_cell) && formatText.indexOf("%") == -1) {
                  s = this.formatNumber(_cell.getNumericValue());
               } else {
                  s = formatter.formatCellValue(_cell);
               }
            } else if(type == 1) {
               s = _cell.getStringValue();
            } else if(type == 2) {
               s = "=" + _cell.getFormula();
            } else if(type == 3) {
               s = "";
            } else if(type == 4) {
               s = _cell.format(formatter);
            } else if(type == 5) {
               s = ErrorValues.errorStringOf(_cell.getErrorValue());
            } else {
               s = "type=" + type;
            }
         } catch (Exception e) {
            Log.error(e);
            s = "";
         }
      }

      return s;
   }

   /**
    * Point height of the cell's font, or -1 when there is no style or font.
    */
   public float getRowHeight() {
      CellFormatSource cellStyle = this.getStyle();
      CellFontProvider cellFormat;
      if(cellStyle != null) {
         cellFormat = cellStyle.getCellFormat(this.getWorkbook());
         if(cellFormat != null) {
            return cellFormat.getHeightInPoints();
         }
      }

      return -1.0F;
   }

   /**
    * Reads the sheet rather than this.cell, so it also sees cells created by other code.
    */
   public boolean isEmpty() {
      ColumnSource columnSource = this.sheet.getRow(this.row);
      return columnSource == null || columnSource.getCellOrNull(this.column) == null;
   }

   /**
    * Uses the row style only when the cell is missing; true when the chosen style's
    * getDecimalPlaces is nonzero.
    */
   public boolean hasExplicitStyle() {
      Cell _cell = this.getCell();
      ColumnSource ccolumn = this.sheet.getRow(this.row);
      CellFormatSource cellStyle = null;
      if(_cell != null) {
         cellStyle = this.getStyle();
      } else if(ccolumn != null) {
         cellStyle = ccolumn.getStyle();
      }

      return cellStyle == null?false:cellStyle.getDecimalPlaces() != 0;
   }

   public int getBackgroundColor() {
      return this.backgroundColor;
   }

   public BorderStyles getPaddingRect() {
      return this.padding;
   }

   public BorderColors getMarginRect() {
      return this.margins;
   }

   /**
    * Commits the cell. It creates the cell if absent and, for a new cell, tells the string table
    * using the active sheet's name. For types 2, 4 and 5 it reformats through onCellTextFormat,
    * and if that throws, a PoiCell gets '#ERROR' as rich text. saveCell runs last whether or not a
    * string table exists.
    */
   public void flush() {
      DependencyTracker stringTable = null;
      boolean needAddStyle = this.cell == null;
      if(needAddStyle) {
         this.cell = this.createCell(this.row, this.column, this.sheet);
      }
      stringTable = workbook.getStringTable();
      if(stringTable != null) {
         if(needAddStyle) {
            stringTable.onCellText(this.cell, workbook.getSheetName(workbook.getActiveSheetIndex()));
         }

         if(this.cell.getCellType() == 2 || this.cell.getCellType() == 4 || this.cell.getCellType() == 5) {
            try {
               stringTable.onCellTextFormat(this.cell, workbook.getSheetName(workbook.getActiveSheetIndex()), workbook);
            } catch (Throwable t) {
               if(this.cell instanceof PoiCell) {
                  ((PoiCell)this.cell).setRichText(new Expression("#ERROR"));
               }
            }
         }
      }

      this.saveCell();
   }

   public WorkbookModel getWorkbook() {
      return workbook;
   }

   /**
    * Blank cells use a fill of 0. When getDecimalPlaces equals 1, every side is resolved;
    * otherwise only the flagged sides are. Afterwards, a left or top still at 0 takes its
    * override, as does one whose line style the override gives.
    */
   protected void resolveMargins() {
      Cell cell = this.getCell();
      ColumnSource column = this.sheet.getRow(this.row);
      if(cell == null) {
         if(column != null) {
            this.applyDefaultMargins(column);
         }
      } else {
         CellFormatSource style = this.getStyle();
         int fillColor;
         if(cell.isBlank()) {
            fillColor = 0;
         } else {
            fillColor = this.computeFillColor();
         }

         if(style.getDecimalPlaces() == 1) {
            this.applyStyleMargins(style, fillColor);
         } else {
            this.applyStyleMarginsIf(style, fillColor, !cell.isBlank());
         }
      }

      if(this.margins.left == 0 && this.leftOverride != 0 || this.padLeftOverride != 0) {
         this.margins.left = this.leftOverride;
      }

      if(this.margins.top == 0 && this.topOverride != 0 || this.padTopOverride != 0) {
         this.margins.top = this.topOverride;
      }

   }

   /**
    * Border line styles follow the same flags as applyStyleMarginsIf, taken from the cell's style
    * or else the row's. Unflagged sides keep their value, and nonzero overrides are applied last.
    */
   protected void resolvePadding() {
      Cell cell = this.getCell();
      ColumnSource column = this.sheet.getRow(this.row);
      CellFormatSource style = null;
      if(cell != null) {
         style = this.getStyle();
      } else if(column != null) {
         style = column.getStyle();
      }

      if(style != null) {
         if(style.isLocked()) {
            this.padding.leftStyle = style.getBorderStyle();
         }

         if(style.isHidden()) {
            this.padding.rightStyle = style.getBorderColorIndex();
         }

         if(style.isMerged()) {
            this.padding.topStyle = style.getFillIndex();
         }

         if(style.isShrinkToFit()) {
            this.padding.bottomStyle = style.getPatternIndex();
         }
      }

      if(this.padLeftOverride != 0) {
         this.padding.leftStyle = this.padLeftOverride;
      }

      if(this.padTopOverride != 0) {
         this.padding.topStyle = this.padTopOverride;
      }

   }

   /**
    * Resets to 0 first, so a missing or automatic color gives 0. The first three getIndices values
    * become red, green and blue at full alpha.
    */
   protected void resolveBackground() {
      this.backgroundColor = 0;
      Cell cell = this.getCell();
      ColumnSource column = this.sheet.getRow(this.row);
      CellFormatSource style = null;
      if(cell != null) {
         style = this.getStyle();
      } else if(column != null) {
         style = column.getStyle();
      }

      if(style != null) {
         IndexedColor cellStyle = style.getCellStyle();
         if(cellStyle != null && !cellStyle.isAutomatic()) {
            short[] rgb = cellStyle.getIndices();
            this.backgroundColor = packColor(255, rgb[0], rgb[1], rgb[2]);
         }
      }

   }

   public int getRow() {
      return this.row;
   }

   public int getColumn() {
      return this.column;
   }
}
