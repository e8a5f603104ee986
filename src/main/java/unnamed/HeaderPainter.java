/*
 * Paints a header strip of indexed cells, such as row or column headings: background, outer
 * borders and a header-area divider, then for each visible index a separator line, an optional
 * highlight and a centered label. Cell positions come from the settings' offsets minus the scroll
 * offset plus the header size. With freezing enabled, the frozen offset shifts cells past the
 * frozen index.
 */
package unnamed;

import android.graphics.Canvas;

public class HeaderPainter extends ShapePainter {
    public HeaderPainter(HeaderView view) {
        super(view);
    }

    /**
     * With frozen index 2 and offset 30, the start positions of index 3 onward move right by 30
     * while index 2 keeps its start.
     */
    private int offsetAfterFrozen(int index, int start2) {
        int fi = settings.getFrozenIndex();
        int fo = settings.getFrozenOffset();

        if (fi == -1 || index <= fi) {
            return start2;
        }

        return start2 + fo;
    }

    private void drawHighlight(Canvas c, int height, int hsize, int start2, int end2) {
        c.drawRect(Math.max(start2, hsize), 1, end2 - 1, height - 1, getBackgroundPaint());
    }

    private void drawLabel(Canvas c, int height, int hsize, int index, int start2, int end2) {
        String label = settings.formatLabel(index);

        float length = getTextPaint().measureText(label);
        int X = (int) ((end2 - start2 - length) / 2);
        // Centers the text box vertically; ascent is negative, so height 20, ascent -10 and
        // descent 3 give (20 - 13) / 2 + 10 = 13.5, truncated to 13.
        int Y = (int) ((height - (getTextPaint().descent() - getTextPaint().ascent())) / 2 - getTextPaint().ascent());

        c.save();
        // The clip keeps the label inside the cell and out of the header area; save and restore
        // stop it from carrying over to later drawing.
        c.clipRect(Math.max(hsize, start2 + 1), 0, Math.max(hsize, end2 - 1), height - 1);
        c.drawText(label, start2 + X, Y, getTextPaint());
        c.restore();
    }

    /**
     * Ends shift from the frozen index itself onward, so with index 2 frozen its end and every
     * later end move by the frozen offset.
     */
    private int offsetFromFrozen(int index, int end2) {
        int fi = settings.getFrozenIndex();
        int fo = settings.getFrozenOffset();

        if (fi == -1 || index < fi) {
            return end2;
        }

        return end2 + fo;
    }

    private void fillBackground(Canvas c, int width, int height) {
        c.drawRect(0, 0, width, height, getFillPaint());
    }

    private void drawBorders(Canvas c, int width, int height) {
        int hsize = getHeaderSize();

        c.drawLine(0, 0, width, 0, getStrokePaint());
        c.drawLine(0, height - 1, width, height - 1, getStrokePaint());
        c.drawLine(hsize - 1, 0, hsize - 1, height - 1, getStrokePaint());
    }

    private int getHeaderSize() {
        return settings.getHeaderSize();
    }

    @Override
    public void drawContent(Canvas c) {
        int width = settings.getViewWidth();
        int height = settings.getViewHeight();
        int pos = settings.findIndexAtOffset(settings.getScrollOffset());
        int max = settings.getLastVisibleIndex();

        this.fillBackground(c, width, height);
        this.drawBorders(c, width, height);

        for (int i = pos - 1; ; ) {
            i += 1;

            int start2 = settings.getOffsetAt(i) - settings.getScrollOffset() + getHeaderSize();
            int end2 = settings.getOffsetAt(i + 1) - settings.getScrollOffset() + getHeaderSize();

            // Stops once a cell starts past the view's right edge or the last visible index has
            // been passed.
            if (start2 >= width || i > max) {
                return;
            }

            if (settings.isFrozenEnabled()) {
                start2 = offsetAfterFrozen(i, start2);
                end2 = offsetFromFrozen(i, end2);
            }

            int line = Math.max(start2 - 1, getHeaderSize() - 1);

            c.drawLine(line, 0, line, height - 1, getStrokePaint());

            // At the last visible index only its leading separator is drawn, closing the previous
            // cell.
            if (i == max) {
                break;
            }

            // Cells two pixels wide or less get neither a highlight nor a label.
            if (end2 - start2 <= 2) {
                continue;
            }
            if (settings.isSelectionMode()) {
                if (settings.getSelection().isIndexSelected(i)) {
                    drawHighlight(c, height, getHeaderSize(), start2, end2);
                }
            } else if (settings.isHighlighted(i)) {
                drawHighlight(c, height, getHeaderSize(), start2, end2);
            }

            drawLabel(c, height, getHeaderSize(), i, start2, end2);
        }
    }
}
