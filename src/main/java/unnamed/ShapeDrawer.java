/*
 * Draws a spreadsheet AutoShape onto an Android Canvas within pixel bounds. Lines may carry
 * arrowheads; rectangles, ellipses and rounded rectangles are filled white, outlined black, and
 * any shape text is wrapped and centered. draw() resets the shared Paint to an anti-aliased black
 * stroke scaled from the controller's scale factor, then dispatches on the shape's category;
 * categories other than 1, 2, 3 and 6 draw nothing. The text helpers take the font size from the
 * workbook font at the shape's font index. Each helper leaves the paint in stroke style.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;

public class ShapeDrawer
{
  private GridScrollController context;
  private AutoShape shape;
  private Rect bounds;

  public ShapeDrawer(GridScrollController context)
  {
    this.context = context;
  }

  /**
   * Finds the text box inside an ellipse: a rectangle centred on origin whose corners lie on the
   * ellipse. delta works out to height/(2√2) and the half-width to width/(2√2). For a 100×100
   * origin, delta ≈ 35.36 and the half-width is √(50² − 35.36²) ≈ 35.36, giving a 70.7×70.7
   * square.
   */
  private RectF getArcRect(RectF origin)
  {
    double aspect = origin.height() / origin.width();
    double delta = origin.width() * aspect / (2 * Math.sqrt(2));
    double arcTop = (origin.top + origin.bottom) / 2 + delta;
    double arcBottom = (origin.top + origin.bottom) / 2 - delta;
    double arcLeft = (origin.left + origin.right) / 2 - Math.sqrt(origin.height() / 2 * (origin.height() / 2)
        - delta * delta)
        / aspect;
    double arcRight = (origin.left + origin.right) / 2 + Math.sqrt(origin.height() / 2 * (origin.height() / 2) - delta * delta)
        / aspect;

    // arcTop holds the larger y value, so it is passed as the bottom and arcBottom as the top,
    // which keeps the rectangle normalised.
    return new RectF((float) arcLeft, (float) arcBottom, (float) arcRight, (float) arcTop);
  }

  /**
   * Returns the character count of each wrapped line, fitting greedily into rectWidth minus pad on
   * both sides; a 100 px width with pad 5 leaves 90 px. When nothing fits, one character is forced
   * so the loop always advances.
   */
  private ArrayList measureLineBreaks(String text, Paint paint, float rectWidth, float pad)
  {
    ArrayList lb = new ArrayList();
    lb.clear();
    int length = 0;
    while (length < text.length())
    {
      int next = paint.breakText(text, length, text.length(), true, rectWidth - 2 * pad, null);
      if (0 == next)
      {
        next = 1;
      }
      length += next;
      lb.add(next);
    }
    return lb;
  }

  /**
   * Builds an arrowhead from tip (tx, ty). The point (x, y) lies len along dir, with y subtracted
   * because canvas y grows downward. The barb points b and c sit width away from it, at angle s on
   * either side of the reverse direction. In closed mode the triangle x→b→c→x is filled, with a
   * stem from the tip to the barbs' midpoint. In open mode only the two barb strokes are drawn.
   * Style is set to fill and then back to stroke.
   */
  private void drawArrow(float tx, float ty, float len, float width, double dir, double s, boolean closed, Canvas canvas, Paint paint)
  {
    double sx = Math.cos(dir) * len;
    double sy = Math.sin(dir) * len;
    double x = tx + sx;
    double y = ty - sy;
    double bx = x - width * Math.cos(s - dir);
    double by = y - width * Math.sin(s - dir);
    double cx = x + width * Math.sin(s + dir - Math.PI / 2);
    double cy = y + width * Math.cos(s + dir - Math.PI / 2);
    Path path = new Path();
    path.moveTo(tx, ty);
    if (closed)
    {
      path.lineTo((float) ((bx + cx) / 2), (float) ((by + cy) / 2));
      path.moveTo(((float) (x)), ((float) (y)));
    }
    else
    {
      path.lineTo(((float) (x)), ((float) (y)));
    }
    path.lineTo(((float) (bx)), ((float) (by)));
    if (closed)
    {
      path.lineTo(((float) (cx)), ((float) (cy)));
    }
    else
    {
      path.moveTo(((float) (cx)), ((float) (cy)));
    }
    path.lineTo(((float) (x)), ((float) (y)));
    paint.setStyle(Style.FILL);
    canvas.drawPath(path, paint);
    paint.setStyle(Style.STROKE);
  }

  private void drawCenteredText(Canvas canvas, Paint paint, RectF arcRect, String text)
  {
    int start = 0;
    int i = 0;
    ArrayList lb = measureLineBreaks(text, paint, arcRect.width(), 5);
    // Lines are spaced evenly: step = height/(n+1), and line i's baseline sits at top +
    // (i+1)·step. For a height of 90 and 2 lines, step is 30 and the baselines fall at top+30 and
    // top+60.
    float step = arcRect.height() / (lb.size() + 1);
    for (Iterator iter = lb.iterator(); iter.hasNext(); i++)
    {
      int itemlen = ((Integer) iter.next()).intValue();
      float y = arcRect.top + i * step + step;
      // x is the horizontal centre, which relies on callers having set Align.CENTER.
      float x = (arcRect.left + arcRect.right) / 2;
      canvas.drawText(text.substring(start, start + itemlen), x, y, paint);
      start += itemlen;
    }
  }

  private void drawEllipse(Canvas canvas, Paint paint, AutoShape shape, Rect bounds)
  {
    RectF dst = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
    // Sorting normalises bounds whose edges are inverted before the oval is drawn.
    dst.sort();
    paint.setStyle(Style.FILL);
    // -1 is opaque white and -16777216 is opaque black as ARGB colour ints.
    paint.setColor(-1);
    canvas.drawOval(dst, paint);
    paint.setStyle(Style.STROKE);
    paint.setColor(-16777216);
    canvas.drawOval(dst, paint);
    RectF arc = getArcRect(dst);
    String text = shape.getText();
    if (null != text)
    {
      paint.setStyle(Style.FILL);
      short size = shape.getFontIndex();
      // Text size is the font's height in points multiplied by the view scale factor.
      paint.setTextSize(context.getHost().getModel().getPage().getFontAt(size).getHeightInPoints() * context.getScaleFactor());
      paint.setTextAlign(Align.CENTER);

      drawCenteredText(canvas, paint, arc, text);

      paint.setStyle(Style.STROKE);
    }
  }

  private void drawRoundedRect(Canvas canvas, Paint paint, AutoShape shape, Rect bounds, float scale)
  {
    paint.setStyle(Style.FILL);
    paint.setColor(-1);
    // Corner radius is 5 × scale on both axes, so it grows with zoom.
    canvas.drawRoundRect(new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom), 5 * scale, 5 * scale, paint);
    paint.setStyle(Style.STROKE);
    paint.setColor(-16777216);
    canvas.drawRoundRect(new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom), 5 * scale, 5 * scale, paint);
    drawTextInRect(canvas, paint, shape, bounds, shape.getText());
  }

  private void drawTextInRect(Canvas canvas, Paint paint, AutoShape shape, Rect bounds, String text)
  {
    if (null != text)
    {
      paint.setStyle(Style.FILL);
      short size = shape.getFontIndex();
      paint.setTextSize(context.getHost().getModel().getPage().getFontAt(size).getHeightInPoints() * context.getScaleFactor());
      paint.setTextAlign(Align.CENTER);
      RectF text_rect = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
      text_rect.sort();
      drawCenteredText(canvas, paint, text_rect, text);
      paint.setStyle(Style.STROKE);
    }
  }

  private void drawRectangle(Canvas canvas, Paint paint, AutoShape shape, Rect bounds)
  {
    paint.setStyle(Style.FILL);
    paint.setColor(-1);
    canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
    paint.setStyle(Style.STROKE);
    paint.setColor(-16777216);
    canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
    drawTextInRect(canvas, paint, shape, bounds, shape.getText());
  }

  private void drawLineShape(Canvas canvas, Paint paint, AutoShape shape, Rect bounds)
  {
    // A flip swaps that axis's endpoints, so the line runs between the opposite corners.
    int x1 = bounds.left, y1 = bounds.top, x2 = bounds.right, y2 = bounds.bottom;
    if (shape.isHorizontallyFlipped())
    {
      x1 = bounds.right;
      x2 = bounds.left;
    }
    if (shape.isVerticallyFlipped())
    {
      y1 = bounds.bottom;
      y2 = bounds.top;
    }
    canvas.drawLine(x1, y1, x2, y2, paint);
    // Pythagorean length of the line; a 30×40 box gives 50, so the arrow barbs are 5 long.
    double lineLen = Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y1 - y2, 2));
    // Arrows are skipped when the bounds have zero width, since the slope below would divide by
    // zero; vertical lines get no arrowheads.
    if (bounds.right - bounds.left != 0)
    {
      if (shape.getStartArrow() != 0)
      {
        // The start arrow points opposite the line's slope angle (π added), and a vertical flip
        // mirrors the angle. The barb angle is about π/10, that is 18° on each side.
        double dir = Math.PI + Math.atan(((double) bounds.top - bounds.bottom) / ((double) bounds.right - bounds.left));
        dir = shape.isVerticallyFlipped() ? -dir : dir;
        drawArrow(x1, y1, 0, (float) lineLen / 10, dir, 0.3141592741012573f, true, canvas, paint);
      }

      if (shape.getEndArrow() != 0)
      {
        // The end arrow's angle uses the inverted differences, so it points back along the line
        // from the end point.
        double dir = Math.atan(((double) bounds.bottom - bounds.top) / ((double) bounds.left - bounds.right));
        dir = shape.isVerticallyFlipped() ? -dir : dir;
        drawArrow(x2, y2, 0, (float) lineLen / 10, dir, 0.3141592741012573f, true, canvas, paint);
      }
    }
  }

  public void draw(AutoShape shape, Rect bounds, Canvas canvas, Paint paint)
  {
    // Stored in fields, though the helpers receive shape and bounds as arguments.
    this.shape = shape;
    this.bounds = bounds;
    paint.setAntiAlias(true);
    paint.setStyle(Style.STROKE);
    // 0.9 × the scale factor sets both the stroke width and the rounded-corner radius.
    float scale = context.getScaleFactor() * 0.9f;
    paint.setStrokeWidth(scale * 1);
    paint.setColor(-16777216);
    // categories: 1 line, 2 rectangle, 3 ellipse, 6 rounded rectangle
    switch (shape.getCategory())
    {
      case 1 :
        drawLineShape(canvas, paint, shape, this.bounds);
        break;
      case 2 :
        drawRectangle(canvas, paint, shape, this.bounds);
        break;
      case 3 :
        drawEllipse(canvas, paint, shape, this.bounds);
        break;
      case 6 :
        drawRoundedRect(canvas, paint, shape, this.bounds, scale);
        break;
    }
  }
}
