/*
 * Paints a table held in a GraphicFrame onto a Canvas. drawFrame walks rows and cells in EMUs
 * divided down by 12700, and for each unmerged cell draws its fill, then its text, then its
 * borders. One Paint is shared by the fill and line helpers and is reset once per frame, so each
 * helper sets its own style, color and path effect before drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TableRenderer implements ObjectPainter {

    private final Paint paint = new Paint();

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private void drawLine(Canvas canvas, int beginX, int beginY, int endX, int endY, BorderLine border) {
        if (border != null) {
            paint.setStyle(Paint.Style.STROKE);
            // A 25400-EMU border gives a stroke width of 2.
            paint.setStrokeWidth((float) border.getWidth() / 12700);
            if (border.getDashType() != 0) {
                // Divided as a float here too, so the same 6350-EMU border passes 0.5 as the width
                // for the dash pattern.
                dashIntervals = ShapePaintFactory.createDashArray(border.getDashType(), (float) border.getWidth() / 12700);
                dashEffect = new DashPathEffect(dashIntervals, 0);
                paint.setPathEffect(dashEffect);
            } else {
                paint.setPathEffect(null);
            }
            if (border.getFill() instanceof SolidFill) {
                SolidFill fill = (SolidFill) border.getFill();
                // The int from getColor().getSize() is passed as the paint color; a border with a
                // non-solid fill draws black.
                paint.setColor(fill.getColor().getSize());
            } else {
                paint.setColor(Color.BLACK);
            }
            canvas.drawLine(beginX, beginY, endX, endY, paint);
        }
    }

    private float[] dashIntervals;

    private DashPathEffect dashEffect;

    /**
     * Draws nothing for a null fill; a non-solid fill paints white.
     */
    private void drawFillRect(Canvas canvas, int x0, int y0, int x1, int y1, ShapeFill fill) {
        if (fill != null) {
            paint.setStyle(Paint.Style.FILL);
            if (fill instanceof SolidFill) {
                SolidFill solidFill = (SolidFill) fill;
                paint.setColor(solidFill.getColor().getSize());
            } else {
                paint.setColor(Color.WHITE);
            }
            canvas.drawRect(x0, y0, x1, y1, paint);
        }
    }

  private void drawCellText(Canvas canvas, int beginX, int beginY, int endX, int endY, TableCellElement cell) {
    if (cell.getTextBody() != null) {
      // The save is paired with the restore at the end, so the clip, translate and rotate apply to
      // this cell's text only.
      canvas.save();
      canvas.clipRect(beginX, beginY, endX, endY);
      // Margins are truncated to whole units: 91440 EMU becomes 7, not 7.2.
      int leftMargin = cell.getLeftMargin() / 12700;
      int topMargin = cell.getTopMargin() / 12700;
      int rightMargin = cell.getRightMargin() / 12700;
      int bottomMargin = cell.getBottomMargin() / 12700;

      List paragraphs = cell.getParagraphs();
      int shiftY;

      ArrayList multilineY = new ArrayList();
      ArrayList lineLayout = new ArrayList();

      int size = paragraphs.size();
      // multilineY holds each paragraph's top offset as the sum of the heights before it; heights
      // 20 and 30 give 0, 20, 50.
      multilineY.add(Integer.valueOf(0));
      int width;
      int height;
      // Rotated text swaps the available width and height
      if (cell.getTextDirection() == 0) {
        width = cell.getContentWidth() / 12700;
        height = cell.getContentHeight() / 12700;
      } else {
        width = cell.getContentHeight() / 12700;
        height = cell.getContentWidth() / 12700;
      }

      int textHeight = 0;
      for (int i = 0; i < size; ++i) {
        SpannableText spanText = (SpannableText) paragraphs.get(i);
        TextLayout textLayout = new TextLayout(spanText, textPaint, width, 1.0F, 1.0F);
        lineLayout.add(textLayout);
        textHeight += textLayout.getHeight();
        multilineY.add(Integer.valueOf(textHeight));
      }

      String align = cell.getVerticalAnchor();
      // With height 100 and text height 60, bottom anchoring shifts by 40 and centring by 20;
      // other anchors keep 0, and taller text gives a negative shift that the clip trims.
      if ("b".equals(align))
        shiftY = height - textHeight;
      else if ("ctr".equals(align))
        shiftY = (height - textHeight) / 2;
      else {
        shiftY = 0;
      }

      // Direction 2 puts the origin at the bottom-left inside the margins and turns 270 degrees,
      // so lines run upward; direction 1 starts at the top-right and turns 90 degrees, so lines
      // run downward.
      if (cell.getTextDirection() == 2) {
        canvas.translate(beginX + leftMargin, endY - bottomMargin);
        canvas.rotate(270.0F);
      } else if (cell.getTextDirection() == 1) {
        canvas.translate(endX - rightMargin, beginY + topMargin);
        canvas.rotate(90.0F);
      } else {
        canvas.translate(beginX + leftMargin, beginY + topMargin);
      }
      for (int h = 0; h < size; ++h) {
        // Each shift is undone after drawing, so every paragraph offset is measured from the same
        // text origin.
        canvas.translate(0.0F, shiftY + ((Integer) multilineY.get(h)).intValue());
        ((TextLayout) lineLayout.get(h)).draw(canvas);
        canvas.translate(0.0F, -shiftY - ((Integer) multilineY.get(h)).intValue());
      }
      canvas.restore();
    }
  }

    @Override
    public void draw(Object object, Canvas canvas) {
        // The object must be a GraphicFrame, or the cast throws.
        drawFrame((GraphicFrame) object, canvas);
    }

    public void drawFrame(GraphicFrame frame, Canvas canvas) {
        if (!frame.hasShape()) {
            throw new IllegalArgumentException("Frame should contain table");
        }
        SlideTable lastShape = frame.getShape();
        // Resetting clears the color, stroke and dash effect left from the previous frame.
        paint.reset();
        paint.setAntiAlias(true);
        // Coordinates are given in EMUs, 12700 per point
        int startX = frame.getRect().left / 12700;
        int startY = frame.getRect().top / 12700;
        int curRightX = startX;
        int curBottomY = startY;
        for (Iterator rowIt = lastShape.getRows().iterator(); rowIt.hasNext(); ) {
            RowElement row = (RowElement) rowIt.next();
            for (Iterator cellIt = row.getCells().iterator(); cellIt.hasNext(); ) {
                TableCellElement cell = (TableCellElement) cellIt.next();
                if (!cell.isMerged()) {
                    // The box uses the cell's span size while the cursor advances by the cell's
                    // own width, so a spanning cell's box can reach over the positions of the
                    // following cells.
                    int width = cell.getSpanWidth() / 12700;
                    int height = cell.getSpanHeight() / 12700;
                    int rightX = curRightX + width;
                    int bottomY = curBottomY + height;

                    drawFillRect(canvas, curRightX, curBottomY, rightX, bottomY, cell.getFill());
                    drawCellText(canvas, curRightX, curBottomY, rightX, bottomY, cell);

                    // Left and top edges are drawn only in the first column and first row;
                    // elsewhere, the neighbouring cell's right or bottom edge draws the shared
                    // line once.
                    if (cell.getColumnIndex() == 0) {
                        drawLine(canvas, curRightX, curBottomY, curRightX, bottomY, cell.getLeftBorder());
                    }
                    if (cell.getRowIndex() == 0) {
                        drawLine(canvas, curRightX, curBottomY, rightX, curBottomY, cell.getTopBorder());
                    }
                    drawLine(canvas, rightX, curBottomY, rightX, bottomY, cell.getRightBorder());
                    drawLine(canvas, curRightX, bottomY, rightX, bottomY, cell.getBottomBorder());
                }
                // Merged cells are skipped for drawing but still move the cursor.
                curRightX += cell.getWidth() / 12700;
            }
            curRightX = startX;
            // Widths and heights are truncated one by one, so the lost fractions add up across a
            // row or down the table.
            curBottomY += row.getHeight() / 12700;
        }
    }
}
