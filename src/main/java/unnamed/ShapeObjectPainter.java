/*
 * Draws a slide shape onto an Android canvas between one save and restore, so its rotation never
 * leaks to later drawing. draw fills each geometry path through drawFill, gathers the stroked
 * paths into one outline, strokes that outline when the line is a solid fill, and then calls
 * drawText. One Paint is shared by the fill and stroke steps, and each step resets it before use.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;

import java.util.List;
import java.util.Vector;

/**
 * Draws a slide shape (XmlValueList) in points (EMU / 12700): its preset geometry (or its bounds
 * when it has none) filled and outlined, then its text inside the body insets.
 */
public class ShapeObjectPainter implements ObjectPainter {
    /**
     * Reused for every fill and stroke; the reset at each use clears the colour filter or shader
     * that drawFill leaves behind.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Shared by every TextLayout and never configured here, so its default size and colour apply.
     */
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void draw(Object o, Canvas canvas) {
        XmlValueList shape = (XmlValueList) o;
        Rect bounds = shape.getBounds();
        canvas.save();
        if (shape.getRotation() != 0) {
            // rotation is in 60000ths of a degree
            canvas.rotate(shape.getRotation() / 60000f, bounds.exactCenterX(), bounds.exactCenterY());
        }
        Path outline = new Path();
        GeometryList geometry = shape.getPresetGeom() != null ? shape.getGeometry() : null;
        if (geometry != null) {
            // each path filled in its shade of the fill, and outlined when it is stroked
            for (int i = 0; i < geometry.getPathCount(); i++) {
                drawFill(shape, geometry.getPath(i), geometry.getPathFillShade(i), canvas);
                if (geometry.isPathStroked(i)) {
                    outline.addPath(geometry.getPath(i));
                }
            }
        } else {
            // Without geometry, the bounds rectangle is both the fill area and the outline, filled
            // at full shade 1.
            outline.addRect(bounds.left, bounds.top, bounds.right, bounds.bottom, Path.Direction.CW);
            drawFill(shape, outline, 1f, canvas);
        }
        ShapeFill line = shape.getLine();
        if (line instanceof SolidFill) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            // The border width is in EMU and is raised to at least 1 point; for example, 9525 EMU
            // gives 0.75 and is drawn as 1.
            paint.setStrokeWidth(Math.max(1f, shape.getShapeProperties().getBorderWidth() / 12700f));
            paint.setColor(((SolidFill) line).getColor().getSize());
            canvas.drawPath(outline, paint);
        }
        if (shape.getTextBody() != null) {
            drawText(shape, bounds, canvas);
        }
        canvas.restore();
    }

    /** A shade of -1 leaves the path unfilled; others scale the fill's colours (below 1 darker). */
    private void drawFill(XmlValueList shape, Path outline, float shade, Canvas canvas) {
        ShapeFill fill = shape.getFill();
        // Returns before the paint is touched, so an unfilled path changes nothing.
        if (shade < 0) {
            return;
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        ColorMatrix matrix = new ColorMatrix();
        // Scales red, green and blue but keeps alpha; for example, shade 0.6 turns a channel of
        // 200 into 120.
        matrix.setScale(shade, shade, shade, 1f);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        if (fill instanceof SolidFill) {
            paint.setColor(((SolidFill) fill).getColor().getSize());
            canvas.drawPath(outline, paint);
        } else if (fill instanceof GradientFill) {
            Vector shaders = shape.getFillPath();
            if (shaders != null && !shaders.isEmpty()) {
                // Only the first shader of the fill path is used.
                paint.setShader((Shader) shaders.get(0));
                canvas.drawPath(outline, paint);
                paint.setShader(null);
            }
        }
    }

    private void drawText(XmlValueList shape, Rect bounds, Canvas canvas) {
        // Integer division turns the EMU insets into whole points; for example, 91440 gives 7.
        int left = bounds.left + shape.getInsetLeft() / 12700;
        int top = bounds.top + shape.getInsetTop() / 12700;
        int width = bounds.width() - (shape.getInsetLeft() + shape.getInsetRight()) / 12700;
        // Text is skipped when the left and right insets use up the whole width.
        if (width <= 0) {
            return;
        }
        canvas.save();
        // Clipped in the rotated frame, so text that overflows stays inside the shape.
        canvas.clipRect(bounds);
        canvas.translate(left, top);
        List lines = shape.getTextLines();
        for (int i = 0; i < lines.size(); i++) {
            TextLayout layout = new TextLayout((SpannableText) lines.get(i), textPaint, width, 1.0f, 1.0f);
            layout.draw(canvas);
            // Lines are stacked downward by each layout's height.
            canvas.translate(0, layout.getHeight());
        }
        canvas.restore();
    }
}
