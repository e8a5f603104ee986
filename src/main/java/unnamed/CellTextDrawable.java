/*
 * Draws a cell's text in two layers at the same origin. The first is a prefix cut from the cell's
 * formatted text and laid out with opposite alignment; the second is the regular display text.
 * emptyText builds the prefix, and buildLayout sizes it to its own measured width. draw measures,
 * builds both layouts, offsets vertically using the second layout's height, then draws both.
 * getText joins the same two strings.
 */
package unnamed;

import android.graphics.Canvas;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;

public class CellTextDrawable
  extends CellTextRenderer
{
  public CellTextDrawable(CellRenderer context)
  {
    super(context);
  }
  
  private Layout buildLayout(SpannableStringBuilder displayText, TextPaint measurePaint)
  {
    Layout.Alignment alignment = Layout.Alignment.ALIGN_OPPOSITE;
    double size = this.context.getStyle().getCellFormat(this.context.getWorkbook()).getHeightInPoints();
    // This changes the shared measurePaint. Since draw calls buildLayout before createLayout, the
    // second layout also sees this shift. A height of 11 points gives round(2.2) = 2.
    measurePaint.baselineShift = ((int)Math.round(0.2D * size));
    
    // isBoring returns metrics only for simple single-line text; otherwise it returns null and a
    // StaticLayout is used.
    BoringLayout.Metrics metrics =
      BoringLayout.isBoring(displayText, measurePaint);
    // The width is the text plus one trailing space, rounded up, so the layout never wraps what it
    // measured.
    int ceil = (int)Math.ceil(measurePaint.measureText(displayText.toString() + " "));
    
    return metrics != null ? new BoringLayout(displayText, measurePaint, ceil, alignment, 1.0F,
      1.0F, metrics, false) : new StaticLayout(displayText, measurePaint, ceil, alignment, 1.0F,
      1.0F, false);
  }
  
  protected SpannableStringBuilder emptyText()
  {
    SpannableStringBuilder spannableStringBuilder;
    Cell cell = this.context.getCell();
    CellFormatSource style = this.context.getStyle();
    if ((cell != null) && (style != null))
    {
      String formatCode = style.getFormulaText();
      String displayText = cell.format(CellRenderer.getFormatter());

      int type = cell.getCellType();
      // A non-empty prefix is produced only for cell type 0, or type 2 with cached result type 0,
      // and only when the format code is not "@".
      if (((type != 0) && ((type != 2) || (cell.getCachedResultType() != 0))) || (formatCode.equals("@"))) {
        spannableStringBuilder = new SpannableStringBuilder("");
      } else {
        int color = 0;
        if ((cell.getNumericValue() < 0.0) && (formatCode.contains("[Red]")))
        {
          // Fully opaque red in ARGB; otherwise color stays 0.
          color = 0xFFFF0000;
        }
        // When there is no 'A', the last index is used, or 0 for an empty string.
        int indexOfA = displayText.indexOf('A');
        if (indexOfA == -1) {
          indexOfA = Math.max(0, displayText.length() - 1);
        }
        // The cut is at index 0 when a non-space follows the chosen index, otherwise at that
        // index. "12 AM" gives index 3 followed by 'M', which yields "". "1.5" gives index 2 with
        // nothing after it, which yields "1.".
        int ib = indexOfA != -1 && displayText.length() > indexOfA + 1 && displayText.charAt(indexOfA + 1) != ' ' ? 0 : indexOfA;
        displayText = displayText.substring(0, ib);
        spannableStringBuilder = new SpannableStringBuilder(displayText);
        // Spans cover the whole prefix and carry the chosen color.
        applySpans(spannableStringBuilder, style.getCellFormat(this.context.getWorkbook()), 0, spannableStringBuilder.length(), color);
      }
    }
    else
    {
      spannableStringBuilder = new SpannableStringBuilder("");
    }
    return spannableStringBuilder;
  }
  
  /** The text that draw shows: the opposite-aligned part, then the display text. */
  public String getText()
  {
    return emptyText().toString() + buildDisplayText(true).toString();
  }

  @Override
  public void draw(Canvas canvas)
  {
    measure(canvas);
    SpannableStringBuilder displayText = emptyText();
    SpannableStringBuilder displayText2 = buildDisplayText(true);
    
    Layout layout = buildLayout(displayText, this.measurePaint);
    Layout layout2 = createLayout(displayText2, this.availableWidth, this.cellAlignment[0],
      this.measurePaint);
    
    // Only the second layout's height decides the vertical offset. The prefix layout is drawn at
    // the same translated origin.
    int height = layout2.getHeight();
    float f = verticalOffset(this.availableHeight, this.measurePaint, this.cellAlignment, height);
    
    canvas.translate(this.offsetX, f);
    
    layout.draw(canvas);
    layout2.draw(canvas);
  }
}
