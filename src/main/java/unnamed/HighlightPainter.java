package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickword.Quickword;

public class HighlightPainter  {

  // draws a highlighted text area
  public static final void drawHighlight(final RectF highlightRect, final Canvas canvas) {
	  // A null rectangle draws nothing.
	  if (highlightRect != null) {
		Paint paint = new Paint();
		paint.setARGB(70, 244, 210, 22);
		canvas.drawRoundRect(highlightRect, 2, 2, paint);
		// show a border around the highlight
		RectF border = new RectF();
		// The border extends 2 pixels past each side, so the stroke sits around the fill rather
		// than over it.
		border.bottom = highlightRect.bottom + 2;
		border.top = highlightRect.top - 2;
		border.left = highlightRect.left - 2;
		border.right = highlightRect.right + 2;
	    paint.setARGB(100, 247, 88, 2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(4);
		canvas.drawRoundRect(border, 4, 4, paint);
	  }
  }
  

  
  /* selection color, -1 until loaded */
  private static int selectionColor = 0xFFFFFFFF;
  
  /**
   * Draw rectangles for all <code>selectedRects</code>.
   */
  public static final void drawSelection(final Rect[] selectedRects,
                                         final Canvas canvas, final int scrollX, final int scrollY) {
    if (selectedRects != null) {

      // retrieve the link selection color one time, and save it in selectionColor
      if (selectionColor == 0xFFFFFFFF) {
        // 0xFFFFFFFF marks "not loaded", so a resource color equal to it is fetched again on every
        // call.
        selectionColor = Quickword.getInstance().getResources().getColor(
                ResourceHelper.getColorId("QO_linksSelection"));
      }

      // create the paint from the color
      final Paint lPaint = new Paint();
      lPaint.setColor(selectionColor);
      lPaint.setStrokeWidth(2);
      lPaint.setStyle(Paint.Style.STROKE);

      // create the paint for the background of the link
      final Paint bkgpaint = new Paint();
      bkgpaint.setARGB(70, 244, 210, 22);
      // draw the hilited background of a link
      for (int i = 0; i < selectedRects.length; i++) {
        // Each rectangle gets the fill first, then the outline on top.
        canvas.drawRoundRect(new RectF(selectedRects[i]), 4, 4, bkgpaint);
        canvas.drawRoundRect(new RectF(selectedRects[i]), 4, 4, lPaint);// draw the link with the saved color
      }
    }
  }

  public static Rect[] computeSelectionRects(final TextLayout tRect, final SpannableText parText, final HyperlinkSpan hs) {
    Rect[] ret = null;
    final int linkStart = parText.getSpanStart(hs);
    final int linkEnd = parText.getSpanEnd(hs);
    // get the first and last line that contains the link, take into count that part of the link could be in different lines
    final int firstLine = tRect.getLineForOffset(linkStart);
    final int lastLine = tRect.getLineForOffset(linkEnd);
    final int linesCount = (lastLine - firstLine);

    ret = new Rect[linesCount + 1];

    for (int l = 0; l < ret.length; l++) {
      final Rect r = new Rect();

      tRect.getLineBounds(firstLine + l, r);
      // the first line starts at the link start
      if (l == 0) {
        r.left = (int) tRect.getPrimaryHorizontal(linkStart) - 2;
      }
      // the last line ends at the link end
      if ((firstLine + l) == lastLine) {
        r.right = (int) tRect.getPrimaryHorizontal(linkEnd) + 2;
      }
 	  // first line
      if ((firstLine + l) == 0) {
        final ParagraphSpacingSpan[] parSpans = parText.getSpans(0, parText.length(), ParagraphSpacingSpan.class);
        if (parSpans != null && parSpans.length > 0) {
		  // add the paragraph's space before
		  int top = r.top;
		  r.top = parSpans[0].getBefore() + top;
        }
      }
      // Every rectangle is moved up by 2 pixels.
      r.top -= 2;
	  r.bottom -= 2;
      ret[l] = r;
    }
    return ret;
  }
  
  /**
   * Returns new rectangles shifted by the scroll offsets and leaves the input unchanged; null
   * gives null. Left 10 with scrollX 5 gives 15.
   */
  public static Rect[] offsetRects(final Rect[] pSelect, final int scrollX, final int scrollY) {
    Rect[] retRect = null;
    if(pSelect == null) {
      retRect = null;
    }
    else {
      retRect = new Rect[pSelect.length];
      for(int i=0;i<retRect.length;i++) {
        retRect[i] = new Rect();
        retRect[i].right += pSelect[i].right + scrollX;
        retRect[i].left += pSelect[i].left + scrollX;
        retRect[i].top += pSelect[i].top + scrollY;
        retRect[i].bottom += pSelect[i].bottom + scrollY;
      }
    }
    return retRect;
  }
}
