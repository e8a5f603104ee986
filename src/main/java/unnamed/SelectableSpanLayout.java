/*
 * Finds the clickable span under a point on a slide and builds one outline rectangle for each line
 * that span covers. Drawing hands those rectangles and a start offset to the slide before it
 * draws. reset clears the highlight. The remaining hooks pass straight through to the slide object
 * or the owning document. getType maps the slide's show time through PageSource.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.ReplacementSpan;

import java.util.ArrayList;
import java.util.List;

public class SelectableSpanLayout
  extends CachedDrawable
{
  /**
   * Set only when getSpanAt finds a span, and cleared by reset; while it is true, draw pushes
   * highlightRects to the slide.
   */
  private boolean highlighted;
  private List highlightRects;
  private int highlightIndex;
  private SlideSheet hitTester;
  private SlideShowDocument owner;
  
  public SelectableSpanLayout(SlideShowDocument loader, int slideNumber, SlideSheet slide)
  {
    super(loader, slideNumber);
    hitTester = slide;
    owner = loader;
  }
  
    @Override
  public ClickableSpan getSpanAt(float x, float y)
  {
    ClickableSpan span = null;
    TextLineLayout layout = hitTester.findShapeAt(x, y);
    if (layout != null)
    {
      StaticLayout textLayout = layout.getLayout();
      if (textLayout != null)
      {
        // The incoming coordinates are replaced by the layout's own x and y, and every later
        // lookup in this method uses those values.
        x = layout.getX();
        y = layout.getY();
        
        int line = textLayout.getLineForVertical((int)y);
        int fineTune = textLayout.getOffsetForHorizontal(line, x);
        // If the nearest character edge is more than 10 units from x, the point counts as outside
        // the text: null is returned and the existing highlight state is left as it was.
        if (Math.abs(textLayout.getPrimaryHorizontal(fineTune) - x) > 10.0F) {
			return null;
		}
        SpannableText text = (SpannableText)textLayout.getText();
        
        ClickableSpan[] spans = text.getSpans(fineTune, fineTune, ClickableSpan.class);
        if (spans.length == 0)
        {
          // nothing under the point: try the lines just above and below
          ClickableSpan[] prevSpans = null;
          ClickableSpan[] nextSpans = null;
          // The first line has nothing above it and the last line has nothing below, so each
          // probe, 10 units up or down, runs only where such a line exists.
          if (line != 0)
          {
            int prevOffset = textLayout.getOffsetForHorizontal(
                textLayout.getLineForVertical((int)(y - 10.0F)), x);
                
            prevSpans = text.getSpans(prevOffset, prevOffset, ClickableSpan.class);
          }
          if (line != textLayout.getLineCount() - 1)
          {
            int nextOffset = textLayout.getOffsetForHorizontal(
                textLayout.getLineForVertical((int)(10.0F + y)), x);
                
            nextSpans = text.getSpans(nextOffset, nextOffset, ClickableSpan.class);
          }
          // When both neighbouring lines have spans, the line above wins; the line below is used
          // only if the one above found none.
          if ((prevSpans != null) && (prevSpans.length != 0)) {
			spans = prevSpans;
		}
          if ((nextSpans != null) && (nextSpans.length != 0) && ((prevSpans == null) || (prevSpans.length == 0))) {
			spans = nextSpans;
		}
        }
        if (spans.length != 0)
        {
          highlightRects = new ArrayList();
          // Only the first span at the offset is used, and its start and end bound every rectangle
          // built below.
          span = spans[0];
          int start = text.getSpanStart(span);
          int end = text.getSpanEnd(span);
          TextPaint textPaint = new TextPaint(textLayout.getPaint());
          int startLine = textLayout.getLineForOffset(start);
          int endLine = textLayout.getLineForOffset(end);
          LeadingMarginSpan[] margins = text.getSpans(start, end, LeadingMarginSpan.class);
            
          int leadingMargin = 0;
          if ((margins != null) && (margins.length > 0)) {
			// Only the first leading margin found is used; it gives the x position for lines after
			// the span's first line.
			leadingMargin = margins[0].getLeadingMargin(true);
		}
          CharacterStyle[] cStyles = text.getSpans(start, end, CharacterStyle.class);
          // Character styles are applied to a copy of the layout paint so glyph outlines match the
          // styled text; ReplacementSpans are skipped.
          for (int style = 0; style < cStyles.length; style++) {
            if (!(cStyles[style] instanceof ReplacementSpan)) {
				cStyles[style].updateDrawState(textPaint);
			}
          }
          for (int currentLine = startLine; currentLine <= endLine; currentLine++)
          {
            Rect rect = new Rect();
            int currentEnd = textLayout.getLineEnd(currentLine);
            int currentStart = textLayout.getLineStart(currentLine);
                
            textLayout.getLineBounds(currentLine, rect);
            if (currentLine == startLine)
            {
              rect.right -= (int)textPaint.measureText(text
                .toString(), currentStart, start);
            }
            if (currentLine == endLine)
            {
              rect.right = (rect.left + (int)textPaint.measureText(text.toString(), currentStart, end));
            }
            rect.top = textLayout.getLineAscent(currentLine);
            rect.bottom = textLayout.getLineBaseline(currentLine);
                
            // This picks the character range for the line. The first line of a multi-line span
            // runs from the span start to its line end plus one character. The last line ends at
            // the span end. Middle lines take the whole line plus one character. A single-line
            // span uses exactly start to end.
            if ((currentLine == startLine) && (currentLine != endLine))
            {
              currentEnd++;
              currentStart = start;
            }
            else if ((currentLine == endLine) && (currentLine != startLine))
            {
              currentEnd = end;
            }
            else if (startLine != endLine)
            {
              currentEnd++;
            }
            else
            {
              currentEnd = end;
              currentStart = start;
            }
            Path path = new Path();
            // The first line is drawn from the span's horizontal position, later lines from the
            // leading margin, and all of them on the line baseline stored in rect.bottom.
            textPaint.getTextPath(text.toString(), currentStart, currentEnd,
              currentLine == startLine ? textLayout.getPrimaryHorizontal(start) : leadingMargin, 
              rect.bottom, path);
            RectF computedBounds = new RectF(rect);
            // computeBounds overwrites the rectangle with the bounds of the glyph outline, and
            // that outline box is what gets stored.
            path.computeBounds(computedBounds, true);
            
            highlightRects.add(computedBounds);
          }
        }
      }
      if (span != null)
      {
        highlighted = true;
        // The layout's start offset is kept and passed to the slide along with the rectangles at
        // draw time.
        highlightIndex = layout.getStartOffset();
      }
    }
    return span;
  }
  
  @Override
  protected void prepare()
  {
    hitTester.recycle();
  }
  
  @Override
  public void draw(Canvas canvas)
  {
    if (highlighted) {
	  hitTester.setShapeList(highlightRects, highlightIndex);
	}
    hitTester.draw(canvas);
  }
  
  @Override
  protected void setData(List shapes)
  {
    hitTester.collectShapes(shapes);
  }
  
  @Override
  protected void clearState()
  {
    owner.onLoadComplete();
  }
  
  @Override
  protected void onAttached()
  {
    hitTester.destroy();
  }
  
  @Override
  public int getType()
  {
    int slideTime = hitTester.getSlideShowTime();
    switch (slideTime)
    {
    // A show time of -1 is replaced by 5000 before mapping; every other value passes through
    // unchanged.
    case -1: 
      slideTime = 5000;
    }
    return PageSource.getType(slideTime);
  }
  
  @Override
  public void reset()
  {
    highlighted = false;
    highlightRects = null;
    // The rectangles are cleared on the slide as well, but highlightIndex keeps its last value.
    hitTester.setShapeList(null, highlightIndex);
  }
}
