/*
 * Fills the header and draws its right border, then walks the rows from the one at the scroll
 * offset to the last visible index. Each row gets a separator line and, when it is wide enough, an
 * optional highlight and a centered label clipped to its band.
 */
package unnamed;

import android.graphics.Canvas;

/**
 * Draws the row header: the numbers left of the grid, one band per row,.
 */
public class RowHeaderPainter extends ShapePainter
{
    public RowHeaderPainter(HeaderView view)
    {
        super(view);
    }

    @Override
    public void drawContent(Canvas c)
    {
        int width = settings.getViewWidth();
        int height = settings.getViewHeight();
        int hsize = settings.getHeaderSize();
        int scroll = settings.getScrollOffset();
        c.drawRect(0, 0, width, height, getFillPaint());
        c.drawLine(width - 1, 0, width - 1, height, getStrokePaint());
        int max = settings.getLastVisibleIndex();
        for (int i = Math.max(settings.findIndexAtOffset(scroll), 0); i <= max; i++)
        {
            // Positions come from settings offsets moved by the scroll and by the header size; for
            // example, offset 100, scroll 40 and hsize 20 give top 80.
            int top = settings.getOffsetAt(i) - scroll + hsize;
            int bottom = settings.getOffsetAt(i + 1) - scroll + hsize;
            if (top >= height)
                return;
            // The separator sits one pixel above top but never above hsize - 1.
            c.drawLine(0, Math.max(top - 1, hsize - 1), width, Math.max(top - 1, hsize - 1), getStrokePaint());
            // The last visible index gets only its line, and bands of two pixels or less get no
            // label.
            if (i == max || bottom - top <= 2)
                continue;
            if (settings.isHighlighted(i))
                c.drawRect(1, Math.max(top, hsize), width - 1, bottom - 1, getBackgroundPaint());
            String label = settings.formatLabel(i);
            float x = (width - getTextPaint().measureText(label)) / 2;
            float y = (top + bottom - getTextPaint().descent() - getTextPaint().ascent()) / 2;
            c.save();
            // The clip keeps the label inside its band and below hsize.
            c.clipRect(0, Math.max(hsize, top + 1), width, Math.max(hsize, bottom - 1));
            c.drawText(label, x, y, getTextPaint());
            c.restore();
        }
    }
}
