/*
 * Draws a chart legend box: a white background, an optional border, then one row per series with a
 * marker column on the left and the series name, cut to fit, on the right. draw relies on the
 * paints that applySize creates, with text size 8 times the given factor. The box comes from the
 * model's legend values and the rows from the state's items. drawItemMarkers and drawLabels use
 * the same 5% margins, the same 90% row band and the same reversal test, so each marker lines up
 * with its name.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextPaint;

import java.util.ArrayList;

public class DataLabelRenderer extends ChartElementRenderer {

    protected TextPaint textPaint;
    protected Paint linePaint;
    protected Paint fillPaint;

    public DataLabelRenderer(ChartElementRenderer chartElementRenderer) {
        super(chartElementRenderer);
    }

    @Override
    protected void applySize(float size) {
        linePaint = new Paint();
        linePaint.setColor(Color.BLACK);
        linePaint.setAntiAlias(false);
        linePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(false);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(8 * size);
    }

    public void draw(DocumentState presentationState, Canvas canvas) {
        float x = model.getLegendX();
        float y = model.getLegendY();
        float width = model.getLegendWidth();
        float height = model.getLegendHeight();

        canvas.drawRect(x, y, x + width, y + height, fillPaint);
        if (isBorderVisible(presentationState.getStyleSet()))
            canvas.drawRect(x, y, x + width, y + height, borderPaint);

        drawItemMarkers(presentationState, x, y, width, height, canvas);
        drawLabels(presentationState, x, y, width, height, canvas);
    }

    private boolean isBorderVisible(Bordered border) {
        return border != null && border.hasBorder();
    }

    private void drawItemMarkers(DocumentState presentationState, float x, float y, float width, float height, Canvas canvas) {
        ArrayList<ChartSeriesData> items = presentationState.getItems();
        int size = items.size();
        float ratio = .9f;
        // Rows share 90% of the height below a 5% top margin. Example: height 100 and 4 items give
        // rows of 22.5, and row 1's centre lies at y + 5 + 22.5 + 11.25 = y + 38.75. An empty list
        // skips the loop, so the division by zero never reaches a draw call.
        float itemHeight = height * ratio / size;
        float workingPercentage = .05f;
        float itemX = x + workingPercentage * width;
        float itemY = y + workingPercentage * height;
        float itemWidth = width * .3f;
        for (int i = 0; i < size; i++) {
            ChartSeriesData item = null;
            // When the state can undo, rows are drawn in reverse item order, and drawLabels makes
            // the same test so names stay beside their markers. The colour is still picked by the
            // row index i.
            if (presentationState instanceof Toggleable && ((Toggleable) presentationState).canUndo()) {
                item = items.get(size - i - 1);
            } else {
                item = items.get(i);
            }
            float markerY = itemY + (i * itemHeight) + itemHeight / 2;
            // The first matching type wins. A RenderableElement always gets a line and gets a
            // point only when enabled. A LineSeries gets only a point in its series colour. A
            // ScatterChartGroup gets its line only when visible and its point only when enabled.
            // Any other state gets no marker.
            if (presentationState instanceof RenderableElement) {
                int color = getLineColor(i, item);
                drawHorizontalLine(itemX, markerY, itemWidth, color, canvas);
                if (item.isEnabled()) {
                    drawPointMarker(itemX, markerY, itemWidth, color, canvas);
                }
            } else if (presentationState instanceof LineSeries) {
                int color = getSeriesColor(i, item);
                drawPointMarker(itemX, markerY, itemWidth, color, canvas);
            } else if (presentationState instanceof ScatterChartGroup) {
                int color = getLineColor(i, item);
                if (item.isVisible()) {
                    drawHorizontalLine(itemX, markerY, itemWidth, color, canvas);
                }
                if (item.isEnabled()) {
                    drawPointMarker(itemX, markerY, itemWidth, color, canvas);
                }
            }
        }
    }

    private void drawLabels(DocumentState presentationState, float x, float y, float width, float height, Canvas canvas) {
        ArrayList<ChartSeriesData> items = presentationState.getItems();
        int size = items.size();
        float dw = width * .05f;
        float dh = height * .05f;
        float ratio = .9f;
        float itemHeight = height * ratio / size;
        // Labels start after the left margin, the 30% marker column and a second margin, 40% in.
        // With width 200 that is x + 80, and names may use up to about 120.
        float labelX = dw + (width * .3f + dw) + x;
        float labelY = y + dh;
        float maxWidth = width * 0.59999996f;
        String text;
        float textWidth;
        for (int i = 0; i < size; i++) {
            if (presentationState instanceof Toggleable && ((Toggleable) presentationState).canUndo()) {
                text = items.get(size - i - 1).getName();
            } else {
                text = items.get(i).getName();
            }
            textWidth = pathHelper.measureText(text, textPaint.getTextSize());
            // Trailing characters are dropped one at a time until the measured width fits, so long
            // names are cut instead of running past the box.
            while (textWidth > maxWidth) {
                text = text.substring(0, text.length() - 1);
                textWidth = pathHelper.measureText(text, textPaint.getTextSize());
            }
            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            int centerHeigth = bounds.height();
            // The baseline is the row centre plus half the glyph-bounds height, which roughly
            // centres the text vertically in its row.
            canvas.drawText(text, labelX, labelY + (i * itemHeight) + (itemHeight / 2) + Math.abs(centerHeigth) / 2, textPaint);
        }
    }

    private void drawPointMarker(float markerX, float markerY, float markerWidth, int color, Canvas canvas) {
        linePaint.setColor(color);
        ArrayList<PointF> points = new ArrayList<>();
        points.add(new PointF(markerX + markerWidth / 2, markerY));
        drawHandles(canvas, points, linePaint);
    }

    private void drawHorizontalLine(float itemX, float markerY, float itemWidth, int lineColor, Canvas canvas) {
        linePaint.setColor(lineColor);
        // The width stays set on linePaint, which drawPointMarker later passes to drawHandles.
        linePaint.setStrokeWidth(2);
        canvas.drawLine(itemX, markerY, itemX + itemWidth, markerY, linePaint);
    }
}
