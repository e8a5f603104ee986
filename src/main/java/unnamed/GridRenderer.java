package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Renders the spreadsheet grid onto a Canvas.
 *
 * <p>The renderer draws (in order):
 * <ol>
 *   <li>Cell backgrounds</li>
 *   <li>Border lines between cells</li>
 *   <li>Cursor and selection overlays</li>
 *   <li>Pictures, auto shapes and charts</li>
 *   <li>Dashed highlight lines</li>
 * </ol></p>
 */
public class GridRenderer {

    /**
     * Shared by every GridRenderer, because the field is static. Each constructor call replaces it
     * through initPaints, so the newest instance's paint is the one all instances use.
     */
    private static Paint dashBackPaint;

    /**
     * Also static and shared. drawLineStyle changes its stroke width and path effect for one line,
     * then resets them to width 0 and no effect so the next border starts from a plain hairline.
     */
    private static Paint dashPaint;

    private GridScrollController controller;

    private BitmapRenderer imageRenderer;

    private ShapeDrawer shapeRenderer;

    protected Paint fillPaint;

    /**
     * Keyed by the anchor's hashCode, so two anchors with equal hash codes share one bitmap. A
     * failed decode is stored as null and is not retried until clearCaches.
     */
    private Map pictureCache = new HashMap();

    /**
     * Chart bitmaps keyed by hashCode. Unlike pictureCache, a null bitmap is never stored, so a
     * failed chart render is tried again on the next draw.
     */
    private Map imageCache = new HashMap();

    /**
     * Constructs a GridRenderer with default paint settings.
     */
    public GridRenderer() {
        // Paints are made here because the draw methods use them without a null check; setModel
        // and setContext must still be called before draw.
        this.initPaints();
    }

    /**
     * Computes the pixel rectangle for a cell, expanding to cover
     * merged regions if necessary.
     *
     * @param row row index
     * @param col column index
     * @param expand true to expand for merged cells
     * @return a Rect in screen coordinates (already offset by viewport)
     */
    private Rect getCellRect(int row, int col, boolean expand) {
        int l = this.controller.getLeft();
        int t = this.controller.getTop();

        int x1;
        int y1;
        int x2;
        int y2;
        // For a merged cell the rect covers the whole range, so a cell inside the range gets the
        // same rect as the range start.
        if (expand && this.controller.hasContent(row, col)) {
            // Cell is part of a merged range — expand to cover entire range
            int tr = this.controller.rowEnd(row, col);
            // The start column is looked up with the start row rather than the requested row.
            int tc = this.controller.columnEnd(tr, col);
            x1 = this.controller.columnLeft(tc) - l;
            y1 = this.controller.rowTop(tr) - t;
            // Right and bottom edges are the left and top edges of the column and row after the
            // span. For example, tc = 2 with a span of 3 gives a right edge of columnLeft(5).
            x2 = this.controller.columnLeft(tc + this.controller.spanCount(tr, tc)) - l;
            y2 = this.controller.rowTop(tr + this.controller.lineCount(tr, tc)) - t;
        } else {
            // Regular (non-merged) cell
            x1 = this.controller.columnLeft(col) - l;
            y1 = this.controller.rowTop(row) - t;
            // The rect is half-open: the right and bottom edges are the first pixel of the next
            // column and row.
            x2 = this.controller.columnLeft(col + 1) - l;
            y2 = this.controller.rowTop(row + 1) - t;
        }

        return new Rect(x1, y1, x2, y2);
    }

    /**
     * Draws a 4-line frame (border) around a rectangular area.
     *
     * @param grid the graphics context (Canvas)
     * @param p Paint object
     * @param x1 left x
     * @param y1 top y
     * @param x2 right x
     * @param y2 bottom y
     */
    private void drawFrame(Canvas grid, Paint p, int x1, int y1, int x2, int y2) {
        // The colour is forced to black and left that way in p. drawLine ignores the paint style,
        // so whatever style p carries does not matter here.
        p.setColor(Color.BLACK);
        grid.drawLine(x1, y1, x2 - 1, y1, p);     // top
        // The bottom and right lines sit two pixels inside the rect, while the top and left lines
        // lie on its edges.
        grid.drawLine(x1, y2 - 2, x2 - 2, y2 - 2, p); // bottom
        grid.drawLine(x2 - 2, y1, x2 - 2, y2 - 1, p);   // right
        grid.drawLine(x1, y1, x1, y2 - 1, p);     // left
    }

    /**
     * Draws the background fill or image of a single cell.
     *
     * @param grid the Canvas
     * @param p the Paint object
     * @param ref the cell address
     */
    private void drawCellContent(Canvas grid, Paint p, CellAddress ref) {
        Drawable img = this.controller.getCellDrawable(ref);
        Rect rect = this.getCellRect(ref.getRow(), ref.getColumn(), true);
        if (null != img) {
            // Bounds stop one pixel short on the right and bottom, leaving the last pixel row and
            // column of the cell uncovered by the image.
            img.setBounds(rect.left, rect.top, rect.right - 1, rect.bottom - 1);
            img.setAlpha(255);
            img.draw(grid);
            // Draw per-cell background outline if available
            if (this.controller.getCellOrDefault(ref).hasExplicitStyle()
                    && !this.controller.hasCell(ref)) {
                // The outline uses the background colour, drawn over the image's top-left edge; p
                // is left in STROKE style after this.
                p.setColor(this.controller.getCellOrDefault(ref).getBackgroundColor());
                p.setStyle(Paint.Style.STROKE);
                grid.drawRect(rect.left - 1, rect.top - 1,
                        rect.right - 1, rect.bottom - 1, p);
            }
        } else {
            // Draw background fill
            int color = this.controller.getCellOrDefault(ref)
                    .getBackgroundColor();
            // A transparent background colour is drawn as opaque white, so unstyled cells never let
            // earlier drawing show through.
            p.setColor(color == Color.TRANSPARENT ? Color.WHITE : color);
            p.setStyle(Paint.Style.FILL);
            if (this.controller.getCellOrDefault(ref).hasExplicitStyle()
                    && !this.controller.hasCell(ref)) {
                // Styled cells that are not covered by a merge are filled one pixel further up and
                // left, over the shared grid line.
                grid.drawRect(rect.left - 1, rect.top - 1,
                        rect.right, rect.bottom, p);
            } else {
                grid.drawRect(rect.left, rect.top - 0,
                        rect.right - 1, rect.bottom - 1, p);
            }
        }
    }

    /**
     * Draws a chart as a bitmap onto the canvas.
     *
     * <p>Stores the chart's size without the zoom factor and caches the
     * rendered bitmap when one could be created.</p>
     *
     * @param grid the Canvas
     * @param p the Paint object
     * @param chart the chart
     * @param l left scroll offset
     * @param t top scroll offset
     */
    private void drawChartShape(Canvas grid, Paint p, DocumentState chart,
            int l, int t) {
        int l1 = this.controller.columnLeft(chart.getWidth());
        int r1 = this.controller.columnLeft(chart.getWidth() + 1);
        int w1 = r1 - l1;
        // Anchors in EMU are scaled by 0.9 times the zoom; anchors in thousandths of a cell are
        // already in zoomed pixels through columnLeft and rowTop.
        float f = this.controller.getScaleFactor() * 0.9f;
        int x1;
        if (chart instanceof ChartBase) {
            x1 = (int) (UnitConverter.emuToPixels(chart.getStamp()) * f);
        } else {
            // The offset is in thousandths of the anchor cell's width. For example, w1 = 80 and
            // dx1 = 500 give x1 = 80 * 500 / 1000 = 40. The offset is cast to int before the
            // multiplication.
            x1 = w1 * (int) chart.getStamp() / 1000;
        }

        int t1 = this.controller.rowTop(chart.getHeight());
        int b1 = this.controller.rowTop(chart.getHeight() + 1);
        int h1 = b1 - t1;
        int y1;
        if (chart instanceof ChartBase) {
            y1 = (int) (UnitConverter.emuToPixels(chart.getSize()) * f);
        } else {
            y1 = h1 * (int) chart.getSize() / 1000;
        }

        int l2 = this.controller.columnLeft(chart.getLeft());
        int r2 = this.controller.columnLeft(chart.getLeft() + 1);
        int w2 = r2 - l2;
        int x2;
        if (chart instanceof ChartBase) {
            x2 = (int) (UnitConverter.emuToPixels(chart.getOffset()) * f);
        } else {
            x2 = w2 * (int) chart.getOffset() / 1000;
        }

        int t2 = this.controller.rowTop(chart.getTop());
        int b2 = this.controller.rowTop(chart.getTop() + 1);
        int h2 = b2 - t2;
        int y2;
        if (chart instanceof ChartBase) {
            y2 = (int) (UnitConverter.emuToPixels(chart.getLength()) * f);
        } else {
            y2 = h2 * (int) chart.getLength() / 1000;
        }

        int left = l1 + x1 - l;
        int top = t1 + y1 - t;
        int right = l2 + x2 - l;
        int bottom = t2 + y2 - t;

        // Size without the zoom factor
        chart.setChartWidth((int) ((right - left) / (f / 0.9f)));
        chart.setChartHeight((int) ((bottom - top) / (f / 0.9f)));

        // Charts with no width or height are skipped, as are charts wholly off screen, so their
        // bitmap is never created.
        if (this.hasArea(left, top, right, bottom)
                && !this.isOutside(left, top, right, bottom)) {
            // Boxed to Integer for the key, so equal hash codes from different charts return the
            // same cached bitmap.
            int h = chart.hashCode();
            Bitmap b;
            if (this.imageCache.containsKey(h)) {
                b = (Bitmap) this.imageCache.get(h);
            } else {
                b = this.imageRenderer.render(chart);
                // Only a non-null bitmap is cached; a null result draws nothing this time.
                if (null != b) {
                    this.imageCache.put(h, b);
                }
            }
            if (null != b) {
                grid.drawBitmap(b, null, new Rect(left, top, right, bottom), p);
            }
        }
    }

    /**
     * Draws a picture anchor onto the canvas.
     *
     * <p>Loads the bitmap from the pictureCache or from the data object
     * and draws it scaled into the anchor rectangle.</p>
     *
     * @param grid the Canvas
     * @param p the Paint object
     * @param shape the picture anchor
     * @param l left scroll offset
     * @param t top scroll offset
     */
    private void drawPictureShape(Canvas grid, Paint p, Anchor shape,
            int l, int t) {
        int l1 = this.controller.columnLeft(shape.getCol1());
        int r1 = this.controller.columnLeft(shape.getCol1() + 1);
        int w1 = r1 - l1;
        float f = this.controller.getScaleFactor() * 0.9f;
        int x1;
        if (shape instanceof DrawingPictureAnchor) {
            x1 = (int) (UnitConverter.emuToPixels((long) shape
                    .getDx1()) * f);
        } else {
            x1 = w1 * shape.getDx1() / 1000;
        }

        int t1 = this.controller.rowTop(shape.getRow1());
        int b1 = this.controller.rowTop(shape.getRow1() + 1);
        int h1 = b1 - t1;

        int y1;
        if (shape instanceof DrawingPictureAnchor) {
            y1 = (int) (UnitConverter.emuToPixels((long) shape
                    .getDy1()) * f);
        } else {
            y1 = h1 * shape.getDy1() / 1000;
        }
        int l2 = this.controller.columnLeft(shape.getCol2());
        int r2 = this.controller.columnLeft(shape.getCol2() + 1);
        int w2 = r2 - l2;

        int x2;
        if (shape instanceof DrawingPictureAnchor) {
            x2 = (int) (UnitConverter.emuToPixels((long) shape
                    .getDx2()) * f);
        } else {
            x2 = w2 * shape.getDx2() / 1000;
        }

        int t2 = this.controller.rowTop(shape.getRow2());
        int b2 = this.controller.rowTop(shape.getRow2() + 1);
        int h2 = b2 - t2;

        int y2;
        if (shape instanceof DrawingPictureAnchor) {
            y2 = (int) (f * UnitConverter.emuToPixels((long) shape
                    .getDy2()));
        } else {
            y2 = shape.getDy2() * h2 / 1000;
        }

        Rect rect = new Rect(l1 + x1 - l, t1 + y1 - t, l2 + x2 - l, y2
                + t2 - t);

        // sort swaps the edges so that left <= right and top <= bottom. An anchor whose second
        // corner lies before its first still draws, just mirrored into a normal rect.
        rect.sort();

        // Only off-screen pictures are skipped. An empty rect still reaches the cache and decode.
        if (isOutside(rect.left, rect.top, rect.right, rect.bottom)) {
            return;
        }

        Bitmap b = null;
        int h = shape.hashCode();
        // A null entry counts as cached: containsKey is true, so a picture that failed to decode
        // is skipped without decoding again.
        if (this.pictureCache.containsKey(h)) {
            b = (Bitmap) this.pictureCache.get(h);
        } else {
            b = BitmapFactory.decodeByteArray(shape.getData(), 0, shape.getData().length);
            this.pictureCache.put(h, b);
        }
        if (null != b) {
            grid.drawBitmap(b, null, rect, p);
        }
    }

    /**
     * Draws an AutoShape onto the canvas, converting drawing-unit
     * coordinates to pixel coordinates and delegating to ShapeDrawer
     * for the actual drawing.
     *
     * @param grid the Canvas
     * @param p the Paint object
     * @param g the drawing object
     * @param l left scroll offset
     * @param t top scroll offset
     */
    private void drawAutoShape(Canvas grid, Paint p, AutoShape g, int l, int t) {
        int l1 = this.controller.columnLeft(g.getCol1());
        int r1 = this.controller.columnLeft(g.getCol1() + 1);
        int w1 = r1 - l1;
        int c1 = g.getDx1();
        float f = this.controller.getScaleFactor() * 0.9f;
        int x1;
        // ConnectorShape2 offsets are in EMU, scaled as for charts. All other shapes use
        // thousandths of the anchor cell.
        if (g instanceof ConnectorShape2) {
            x1 = (int) (UnitConverter.emuToPixels((long) g.getDx1()) * f);
        } else {
            x1 = w1 * c1 / 1000;
        }

        int t1 = this.controller.rowTop(g.getRow1());
        int b1 = this.controller.rowTop(g.getRow1() + 1);
        int h1 = b1 - t1;
        int y1;
        if (g instanceof ConnectorShape2) {
            y1 = (int) (UnitConverter.emuToPixels((long) g.getDy1()) * f);
        } else {
            y1 = h1 * g.getDy1() / 1000;
        }

        int l2 = this.controller.columnLeft(g.getCol2());
        int r2 = this.controller.columnLeft(g.getCol2() + 1);
        int w2 = r2 - l2;
        int x2;
        if (g instanceof ConnectorShape2) {
            x2 = (int) (UnitConverter.emuToPixels((long) g.getDx2()) * f);
        } else {
            x2 = w2 * g.getDx2() / 1000;
        }

        int t2 = this.controller.rowTop(g.getRow2());
        int b2 = this.controller.rowTop(g.getRow2() + 1);
        int h2 = b2 - t2;
        int y2;
        if (g instanceof ConnectorShape2) {
            y2 = (int) (f * UnitConverter.emuToPixels((long) g.getDy2()));
        } else {
            y2 = g.getDy2() * h2 / 1000;
            // Both ends in the same row: offset is taken from the row's bottom
            if (g.getRow1() == g.getRow2()) {
                // When both ends are in the same row, the bottom offset is measured up from the
                // row's bottom edge. For example, h2 = 20 and dy2 = 250 give y2 = 20 - 5 = 15
                // instead of 5.
                y2 = h2 - g.getDy2() * h2 / 1000;
            }
        }

        Rect rect = new Rect(l1 + x1 - l, t1 + y1 - t, l2 + x2 - l,
                y2 + t2 - t);
        // ShapeDrawer receives a rect with ordered edges, whatever the anchor corners' order.
        rect.sort();

        // Save paint state
        Paint.Style style = p.getStyle();
        // Enable anti-aliasing for smooth shape rendering
        p.setAntiAlias(true);

        // Delegate to ShapeDrawer
        if (null == this.shapeRenderer) {
            // Created once, on first use, with the controller of that moment; a later setModel
            // does not replace the controller it holds.
            this.shapeRenderer = new ShapeDrawer(this.controller);
        }
        this.shapeRenderer.draw(g, rect, grid, p);

        // Restore paint state
        p.setStyle(style);
        // Anti-aliasing is switched off rather than restored, so p must reach this method with
        // anti-aliasing off for the later passes to match.
        p.setAntiAlias(false);
    }

    /**
     * Draws the left border edge of a cell.
     */
    private void drawLeftBorder(Canvas grid, CellRenderer ref) {
        int row = ref.getRow();
        int col = ref.getColumn();
        int l = this.controller.getLeft();
        int t = this.controller.getTop();
        int firstCol = this.controller.columnIndexAt(l);
        this.controller.rowIndexAt(t);

        BorderColors border = ref.getMarginRect();
        BorderStyles ps = ref.getPaddingRect();

        // A coloured left edge on the column equal to firstCol draws only if it also has a style.
        // Style 0 falls through drawLineStyle, so an edge with colour but no style draws nothing.
        if ((border.getLeft() != Color.TRANSPARENT && col != firstCol) ||
                ps.leftStyle != 0) {
            Rect rect = this.getCellRect(row, col, false);
            dashPaint.setColor(border.getLeft());
            // The line lies one pixel left of the cell, the same pixel column as the left
            // neighbour's right border at its rect.right - 1.
            drawLineStyle(grid, ps.leftStyle, rect.left - 1, rect.top,
                    rect.left - 1, rect.bottom, 0);
        }
    }

    /**
     * Draws the four borders of a single cell using the cell's
     * CellRenderer style.
     *
     * @param grid the Canvas
     * @param ref the cell address
     */
    private void drawCellBorders(Canvas grid, CellAddress ref) {
        CellRenderer csf = this.controller.getCellOrDefault(ref);
        if (this.hasBorder(csf)) {
            drawLeftBorder(grid, csf);
            drawRightBorder(grid, csf);
            drawTopBorder(grid, csf);
            drawBottomBorder(grid, csf);
        }
    }

    /**
     * Draws a line with the specified line style.
     *
     * @param grid the Canvas
     * @param style the line style code (1 to 13)
     * @param x1 start x
     * @param y1 start y
     * @param x2 end x
     * @param y2 end y
     * @param flag border direction: 0=left, 1=right, 2=top, 3=bottom
     */
    private void drawLineStyle(Canvas grid, short style, int x1, int y1,
            int x2, int y2, int flag) {
        // Styles outside 1 to 13, including 0, draw nothing.
        switch (style) {
        case 1:
            grid.drawLine(x1, y1, x2, y2, dashPaint);
            break;
        case 2:
            // Every case that widens or dashes dashPaint resets it before break, because all four
            // edges of every cell share this one static paint.
            dashPaint.setStrokeWidth(2);
            grid.drawLine(x1, y1, x2, y2, dashPaint);
            dashPaint.setStrokeWidth(0);
            break;
        case 3:
            dashPaint.setPathEffect(new DashPathEffect(new float[] {
                    2, 1
            }, 0));
            // The white line goes underneath first, so the gaps in the dashes show white instead
            // of the grid lines or background below.
            grid.drawLine(x1, y1, x2, y2, dashBackPaint);
            grid.drawLine(x1, y1, x2, y2, dashPaint);
            dashPaint.setPathEffect(null);
            break;

        case 4:
            dashPaint.setPathEffect(new DashPathEffect(new float[] {
                    2, 2
            }, 0));
            grid.drawLine(x1, y1, x2, y2, dashBackPaint);
            grid.drawLine(x1, y1, x2, y2, dashPaint);
            dashPaint.setPathEffect(null);
            break;

        case 5:
            dashPaint.setStrokeWidth(3);
            grid.drawLine(x1, y1, x2, y2, dashPaint);
            dashPaint.setStrokeWidth(0);
            break;

        // Style 6 draws white on the base line, then coloured lines one pixel either side of it,
        // perpendicular to the border's direction given by flag.
        case 6:
            // Two parallel lines, two pixels apart
            grid.drawLine(x1, y1, x2, y2, dashBackPaint);
            // Left and right borders shift in x, top and bottom borders in y; any other flag value
            // draws all three lines on the same coordinates.
            if (flag == 0 || flag == 1) {
                x2 -= 1;
                x1 -= 1;
            }
            if (flag == 2 || flag == 3) {
                y2 -= 1;
                y1 -= 1;
            }
            grid.drawLine(x1, y1, x2, y2, dashPaint);
            if (flag == 0 || flag == 1) {
                x2 += 2;
                x1 += 2;
            }
            if (flag == 2 || flag == 3) {
                y2 += 2;
                y1 += 2;
            }
            grid.drawLine(x1, y1, x2, y2, dashPaint);
            break;

        case 7:
            dashPaint.setPathEffect(new DashPathEffect(new float[] {
                    1, 1
            }, 0));
            grid.drawLine(x1, y1, x2, y2, dashBackPaint);
            grid.drawLine(x1, y1, x2, y2, dashPaint);
            dashPaint.setPathEffect(null);
            break;

        case 8:
            dashPaint.setStrokeWidth(2);
            dashPaint.setPathEffect(new DashPathEffect(new float[] {
                    6, 2
            }, 0));
            grid.drawLine(x1, y1, x2, y2, dashBackPaint);
            grid.drawLine(x1, y1, x2, y2, dashPaint);
            dashPaint.setPathEffect(null);
            dashPaint.setStrokeWidth(0);
            break;

        case 9:
            dashPaint.setPathEffect(new DashPathEffect(new float[] {
                    6, 2, 2, 2
            }, 0));
            grid.drawLine(x1, y1, x2, y2, dashBackPaint);
            grid.drawLine(x1, y1, x2, y2, dashPaint);
            dashPaint.setPathEffect(null);
            break;

        case 10:
            dashPaint.setStrokeWidth(2);
            dashPaint.setPathEffect(new DashPathEffect(new float[] {
                    6, 2, 2, 2
            }, 0));
            grid.drawLine(x1, y1, x2, y2, dashBackPaint);
            grid.drawLine(x1, y1, x2, y2, dashPaint);
            dashPaint.setPathEffect(null);
            dashPaint.setStrokeWidth(0);
            break;

        case 11:
            dashPaint.setPathEffect(new DashPathEffect(new float[] {
                    6, 2, 2, 2, 2, 2
            }, 0));
            grid.drawLine(x1, y1, x2, y2, dashBackPaint);
            grid.drawLine(x1, y1, x2, y2, dashPaint);
            dashPaint.setPathEffect(null);
            break;

        case 12:
            dashPaint.setStrokeWidth(2);
            dashPaint.setPathEffect(new DashPathEffect(new float[] {
                    6, 2, 2, 2, 2, 2
            }, 0));
            grid.drawLine(x1, y1, x2, y2, dashBackPaint);
            grid.drawLine(x1, y1, x2, y2, dashPaint);
            dashPaint.setPathEffect(null);
            dashPaint.setStrokeWidth(0);
            break;

        case 13:
            // The white line is drawn two pixels wide, but the coloured dashes are hairlines,
            // drawn twice with a diagonal one-pixel offset.
            dashPaint.setStrokeWidth(2);
            dashPaint.setPathEffect(new DashPathEffect(new float[] {
                    6, 2, 2, 2
            }, 0));
            grid.drawLine(x1, y1, x2, y2, dashBackPaint);
            dashPaint.setStrokeWidth(0);
            grid.drawLine(x1, y1, x2, y2, dashPaint);
            grid.drawLine(x1 - 1, y1 - 1, x2 - 1, y2 - 1, dashPaint);
            dashPaint.setPathEffect(null);
            break;
        }
    }

    /**
     * Checks whether a rectangle has a positive width and height.
     *
     * @param x1 left edge
     * @param y1 top edge
     * @param x2 right edge
     * @param y2 bottom edge
     * @return true if the rectangle is not empty
     */
    private boolean hasArea(int x1, int y1, int x2, int y2) {
        // Equal edges count as empty, so a zero-width or zero-height chart is not drawn.
        return x1 < x2 && y1 < y2;
    }

    /**
     * Draws dashed lines along the highlighted column and row.
     *
     * @param grid the Canvas
     * @param p the Paint object
     * @param width width of the drawn area
     * @param height height of the drawn area
     * @param l1 left scroll offset
     * @param t1 top scroll offset
     */
    private void drawDashedLeft(Canvas grid, Paint p, int width, int height,
            int l1, int t1) {
        int row = this.controller.getVerticalVisible();
        int col = this.controller.getHorizontalVisible();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.BLACK);
        // p keeps STROKE style and black colour after this method; only the path effect is cleared
        // at the end.
        p.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));
        // -1 means no highlighted column; the row check below uses the same value.
        if (col != -1) {
            int x1 = this.controller.columnLeft(col) - l1;
            int x2 = this.controller.columnLeft(col + 1) - l1;
            int left0 = this.controller.getHorizontalViewport();

            grid.drawLine(x2 - 1 + left0, 0, x2 - 1 + left0, height, p);
            grid.drawLine(x1 - 1, 0, x1 - 1, height, p);
        }
        if (row != -1) {
            int y1 = this.controller.rowTop(row) - t1;
            int y2 = this.controller.rowTop(row + 1) - t1;
            int top0 = this.controller.getVerticalViewport();

            grid.drawLine(0, y2 - 1 + top0, width, y2 - 1 + top0, p);
            grid.drawLine(0, y1 - 1, width, y1 - 1, p);
        }
        p.setPathEffect(null);
    }

    /**
     * Draws the right border of a cell.
     */
    private void drawRightBorder(Canvas grid, CellRenderer ref) {
        int row = ref.getRow();
        int col = ref.getColumn();
        int l = this.controller.getLeft();
        int t = this.controller.getTop();
        this.controller.columnIndexAt(l);
        this.controller.rowIndexAt(t);

        BorderColors border = ref.getMarginRect();
        BorderStyles ps = ref.getPaddingRect();

        // Unlike the left and top edges, the right edge has no first-row or first-column
        // exception.
        if (border.getRight() != Color.TRANSPARENT || ps.rightStyle != 0) {
            Rect rect = this.getCellRect(row, col, false);
            // Colour is set before the call because drawLineStyle uses whatever colour dashPaint
            // carries.
            dashPaint.setColor(border.getRight());
            drawLineStyle(grid, ps.rightStyle, rect.right - 1, rect.top,
                    rect.right - 1, rect.bottom, 1);
        }
    }

    /**
     * Draws the border edges along the outside of the merged range that
     * starts at the given cell.
     *
     * @param grid the Canvas
     * @param ref cell address of the range start
     */
    private void drawOuterBorders(Canvas grid, CellAddress ref) {
        int row = ref.getRow();
        int col = ref.getColumn();
        int rowSpan = this.controller.lineCount(row, col);
        int colSpan = this.controller.spanCount(row, col);
        // Left and right edges come from the first and last column of every row in the range; the
        // borders of inner cells are not drawn here.
        for (int m = 0; m < rowSpan; m++) {
            drawLeftBorder(grid, this.controller.getOrCreateCellAt(row + m, col));
            drawRightBorder(grid, this.controller.getOrCreateCellAt(row + m, col
                    + colSpan - 1));
        }
        // Top and bottom edges come from the first and last row of every column in the range.
        for (int m = 0; m < colSpan; m++) {
            drawTopBorder(grid, this.controller.getOrCreateCellAt(row, col + m));
            drawBottomBorder(grid, this.controller.getOrCreateCellAt(row + rowSpan
                    - 1, col + m));
        }
    }

    /**
     * Checks whether a rectangle is entirely outside the viewport.
     *
     * @param x1 left edge
     * @param y1 top edge
     * @param x2 right edge
     * @param y2 bottom edge
     * @return true if the rectangle is completely outside
     */
    private boolean isOutside(int x1, int y1, int x2, int y2) {
        // Strict comparisons, so a rect that only touches the host edge, or pixel 0, still counts
        // as inside.
        return x1 > this.controller.getHostWidth() || x2 < 0
                || y1 > this.controller.getHostHeight() || y2 < 0;
    }

    /**
     * Initializes the paint objects used for rendering.
     *
     * <ul>
     *   <li>fillPaint -- translucent fill for the selected range</li>
     *   <li>dashPaint -- stroke paint for cell border lines</li>
     *   <li>dashBackPaint -- white paint drawn beneath patterned border lines</li>
     * </ul>
     */
    private void initPaints() {
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(0xbbd4dae2);

        // dashBackPaint keeps the default FILL style and width 0; drawLine ignores the style, so
        // it draws a one-pixel white line.
        dashBackPaint = new Paint();
        dashBackPaint.setColor(Color.WHITE);
        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(0);
    }

    /**
     * Draws the top border edge of a cell.
     */
    private void drawTopBorder(Canvas grid, CellRenderer ref) {
        int row = ref.getRow();
        int col = ref.getColumn();
        int l = this.controller.getLeft();
        int t = this.controller.getTop();
        this.controller.columnIndexAt(l);
        int firstRow = this.controller.rowIndexAt(t);

        BorderColors border = ref.getMarginRect();
        BorderStyles ps = ref.getPaddingRect();

        // Same rule as the left edge, but the exception is tied to the row equal to firstRow.
        if ((border.getTop() != Color.TRANSPARENT && row != firstRow) ||
                ps.topStyle != 0) {
            Rect rect = this.getCellRect(row, col, false);
            dashPaint.setColor(border.getTop());
            drawLineStyle(grid, ps.topStyle, rect.left, rect.top - 1,
                    rect.right, rect.top - 1, 2);
        }
    }

    /**
     * Draws the bottom border edge of a cell.
     */
    private void drawBottomBorder(Canvas grid, CellRenderer ref) {
        int row = ref.getRow();
        int col = ref.getColumn();
        int l = this.controller.getLeft();
        int t = this.controller.getTop();
        this.controller.columnIndexAt(l);
        this.controller.rowIndexAt(t);

        BorderColors border = ref.getMarginRect();
        BorderStyles ps = ref.getPaddingRect();

        if (border.getBottom() != Color.TRANSPARENT || ps.bottomStyle != 0) {
            Rect rect = this.getCellRect(row, col, false);
            dashPaint.setColor(border.getBottom());
            // The line lies on the cell's last pixel row, one pixel above the next row's top
            // border at its rect.top - 1.
            drawLineStyle(grid, ps.bottomStyle, rect.left, rect.bottom - 1,
                    rect.right, rect.bottom - 1, 3);
        }
    }

    /**
     * Clears all cached rendering data (picture cache, image cache).
     */
    public void invalidate() {
        this.clearCaches();
    }

    /**
     * Renders the entire spreadsheet grid to the given Canvas.
     *
     * <p>Rendering happens in layered passes so that backgrounds, borders
     * and shapes overlap in order.</p>
     *
     * @param grid the Canvas to draw on
     */
    public void draw(Canvas grid) {
        int left = this.controller.getLeft();
        int top = this.controller.getTop();
        int row0 = this.controller.getActiveRow();
        int col0 = this.controller.getActiveColumn();

        // A fresh Paint per frame, shared by every pass. Its colour and style are whatever the
        // previous pass left, so each drawing call sets what it needs first.
        Paint p = new Paint();

        HashSet visibleCells = this.controller.getVisibleCells();

        // Pass 1: cell backgrounds and images (for all visible cells)
        Iterator itr = visibleCells.iterator();
        while (itr.hasNext()) {
            CellAddress ref = (CellAddress) itr.next();
            this.drawCellContent(grid, p, ref);
        }
        // Pass 1b: selected cells
        if (this.controller.hasSelection()) {
            // Selected cells are drawn again after the visible ones, so their backgrounds and
            // images end up on top.
            HashSet sel = this.controller.getSelectedCells();
            itr = sel.iterator();
            while (itr.hasNext()) {
                CellAddress ref = (CellAddress) itr.next();
                this.drawCellContent(grid, p, ref);
            }
        }
        // Pass 2: cell borders for all visible cells
        itr = visibleCells.iterator();
        while (itr.hasNext()) {
            CellAddress ref = (CellAddress) itr.next();
            this.drawCellBorders(grid, ref);
        }
        // Pass 2b: outer borders of the selected cells' merged ranges
        if (this.controller.hasSelection()) {
            // Only the outer edges of each selected cell's merged range are redrawn, after all
            // inner borders.
            HashSet sel = this.controller.getSelectedCells();
            itr = sel.iterator();
            while (itr.hasNext()) {
                CellAddress ref = (CellAddress) itr.next();
                this.drawOuterBorders(grid, ref);
            }
        }
        // Pass 3: selection frame or cursor frame
        if (!this.controller.getModel().isFrozen()) {
            // No selection -- draw frame around active cell
            Rect rect = this.getCellRect(row0, col0, true);
            this.drawFrame(grid, p, rect.left, rect.top, rect.right,
                    rect.bottom);
        }
        // Exactly one of this branch and the previous one runs: select mode shows the range.
        if (this.controller.getModel().isFrozen()) {
            // Selection active -- fill the selected range
            SheetCellRange selCell = this.controller.getModel().getBounds();
            // The selected range, clamped to the sheet's last row and column.
            SheetCellRange range = this.controller.clampRange(selCell);
            int x1 = this.controller.columnLeft(range.getFirstCol()) - left;
            int y1 = this.controller.rowTop(range.getFirstRow()) - top;
            int x2 = this.controller.columnLeft(range.getLastCol() + 1) - left;
            int y2 = this.controller.rowTop(range.getLastRow() + 1) - top;

            // The fill is translucent and goes over the backgrounds and borders already drawn.
            grid.drawRect(x1, y1, x2, y2, this.fillPaint);

            // Active cell on top of the fill, then the frame around the range
            this.drawCellContent(grid, p, new CellAddress(row0, col0));
            // The active cell is redrawn over the fill so it stays unshaded, and the range frame
            // is drawn last, on top of it.
            this.drawCellBorders(grid, new CellAddress(row0, col0));
            this.drawFrame(grid, p, x1, y1, x2, y2);
        }
        // ----- Pass 4: drawing shapes -----
        // Pictures first (bottom layer)
        List picts = this.controller.getRowSpans();
        if (null != picts && picts.size() != 0) {
            itr = picts.iterator();
            while (itr.hasNext()) {
                Anchor shape = (Anchor) itr.next();
                this.drawPictureShape(grid, p, shape, left, top);
            }
        }
        // AutoShapes next
        List shapes = this.controller.getMergedSpans();
        // Only null is checked; an empty list iterates nothing.
        if (null != shapes) {
            itr = shapes.iterator();
            while (itr.hasNext()) {
                this.drawAutoShape(grid, p, (AutoShape) itr.next(), left, top);
            }
        }
        // Charts on top
        List charts = this.controller.getColumnSpans();
        if (null != charts && charts.size() != 0) {
            itr = charts.iterator();
            while (itr.hasNext()) {
                DocumentState chart = (DocumentState) itr.next();
                // Null entries in the chart list are skipped; null pictures or shapes are not.
                if (null != chart) {
                    this.drawChartShape(grid, p, chart, left, top);
                }
            }
        }
        // ----- Pass 5: dashed highlight lines -----
        if (this.controller.isAnimating()) {
            // Dashed lines are the last layer, so they appear over pictures, shapes and charts.
            this.drawDashedLeft(grid, p, this.controller.getViewportWidth(),
                    this.controller.getViewportHeight(), left, top);
        }
    }

    /**
     * Sets the rendering context (used for chart bitmap rendering).
     *
     * @param context the sheet context
     */
    public void setContext(SheetContext context) {
        // Required before a chart's first draw; a chart already in imageCache is drawn without it.
        this.imageRenderer = new BitmapRenderer(context);
    }

    /**
     * Sets the scroll controller model.
     *
     * @param scroller the scroll model
     */
    public void setModel(GridScrollController scroller) {
        // Must be set before draw or any helper that reads the controller.
        this.controller = scroller;
    }

    /**
     * Checks whether a cell has any visible border (left, right,
     * top, or bottom).
     *
     * @param ref the cell renderer
     * @return true if any edge has a non-zero border color or style
     */
    public boolean hasBorder(CellRenderer ref) {
        BorderColors border = ref.getMarginRect();
        BorderStyles ps = ref.getPaddingRect();
        // Same colour-or-style test as the four edge methods, but without their first-row and
        // first-column exceptions, so a cell can pass here and still draw no edge.
        if (border.getLeft() != Color.TRANSPARENT || ps.leftStyle != 0) {
            return true;
        }
        if (border.getRight() != Color.TRANSPARENT || ps.rightStyle != 0) {
            return true;
        }
        if (border.getTop() != Color.TRANSPARENT || ps.topStyle != 0) {
            return true;
        }
        if (border.getBottom() != Color.TRANSPARENT || ps.bottomStyle != 0) {
            return true;
        }
        return false;
    }

    /**
     * Clears the picture and chart bitmap caches.
     */
    public void clearCaches() {
        // Both caches hold their bitmaps until this runs, however the sheet changes.
        this.pictureCache.clear();
        this.imageCache.clear();
    }
}
