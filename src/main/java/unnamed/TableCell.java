/*
 * Layout element for one table cell that stacks its content elements vertically. draw paints an
 * optional shading rectangle, the visible content indented by 2 pixels, and the top, left and
 * right borders; the top border is left off for continuation cells of a vertical merge. Changes to
 * width and shading are passed down to the content elements. Cell settings are serialized with a
 * bit mask, so only fields that differ from zero or false are written and read back.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Iterator;

public final class TableCell extends StackedLayout implements Layoutable {

    @SuppressWarnings("FieldCanBeLocal")
    private static final long serialVersionUID = 12372294134L;

    // Update when serialized properties updated
    protected int poiWidth;
    /**
     * draw skips the shading rectangle only when this is -1; any other value, including the
     * default 0, is painted.
     */
    protected int shadowColor;
    protected boolean verticallyMerged;
    protected boolean firstVerticallyMerged;
    private int vAlign;

    public TableCell() {
    }

    @SuppressWarnings("unchecked")
    public TableCell(DocumentHost m, ArrayList content, int poiWidth) {
        super(m);
        m_content = content;
        this.poiWidth = poiWidth;
    }

    /**
     * Any other value, or null, gives 0, the same as top; center gives 1 and bottom gives 2.
     */
    public static int parseVerticalAlignment(String alignValue) {
        int result = 0;
        if ("top".equals(alignValue))      result = 0;
        else if ("center".equals(alignValue)) result = 1;
        else if ("bottom".equals(alignValue)) result = 2;
        return result;
    }

    @Override
    protected int getBaseHeight() {
        return 1;
    }

    // Leaves room for the 2 pixel indentation on each side
    @Override
    protected int getContentWidth(int outerWidth) {
        return outerWidth - 4;
    }

    @Override
    public int draw(int x, int y, Canvas canvas, Paint p) {
        // Worked case: y 10, dy 0, three elements 30 high each, visible height 50. The first is
        // drawn at 10 and the second at 40; the third would start at 70, which is at or below 50,
        // so the loop stops.
        int dy = -m_currentUpOffset + m_currentInternalUpOffset;
        final int indentation = 2;
        final int dx = x + indentation;

        // The shading is painted first so content and borders land on top; the paint colour is
        // restored so the borders use the caller's colour.
        if (shadowColor != -1) {
            final int color = p.getColor();
            p.setColor(shadowColor);
            canvas.drawRect(x, y, x + width, y + m_height, p);
            p.setColor(color);
        }

        // Drawing starts at m_currentUpIndex, so earlier elements are neither drawn nor counted in
        // dy.
        for (int i = m_currentUpIndex; i < m_content.size(); i++) {
            AbstractLayoutElement e = (AbstractLayoutElement) m_content.get(i);
            int h = e.getHeight();
            // Only elements overlapping 0 to parentLayout.getVisibleHeight() are drawn. Elements above still add to dy. The
            // loop stops at the first element starting at or below parentLayout.getVisibleHeight().
            if ((y + dy + h > 0) && (y + dy < parentLayout.getVisibleHeight())) {
                e.draw(dx, y + dy, canvas, p);
            } else if (y + dy >= parentLayout.getVisibleHeight()) break;
            dy += h;
        }

        // Unmerged cells and the first cell of a vertical merge draw a top line, so a merged run
        // shows a single top border; no bottom line is drawn here.
        if (!isVerticallyMerged() || isFirstVerticallyMerged()) {
            canvas.drawLine(x, y, x + width, y, p);
        }

        canvas.drawLine(x, y, x, y + m_height, p);
        canvas.drawLine(x + width, y, x + width, y + m_height, p);

        return 0;
    }

    public void setVAlign(int align) {
        vAlign = align;
    }

    public void setVerticallyMerged(boolean verticallyMerged) {
        this.verticallyMerged = verticallyMerged;
    }

    public void setShadowColor(int shadowColor) {
        // Every current content element gets the colour too; elements added later do not get it
        // from this method.
        this.shadowColor = shadowColor;

        int contentSize = m_content.size();
        for (int i = 0; i < contentSize; i++) {
            AbstractLayoutElement e = (AbstractLayoutElement) m_content.get(i);
            e.setShadingColor(shadowColor);
        }
    }

    public void setFirstVerticallyMerged(boolean firstVerticallyMerged) {
        this.firstVerticallyMerged = firstVerticallyMerged;
    }

    public void setWidth(int w) {
        // Only elements whose subdocument holds at least one PictureSpan are scanned, and each
        // such span gets the full w as its available width.
        width = w;
        Iterator iterator = m_content.iterator();
        while (iterator.hasNext()) {
            AbstractLayoutElement element = (AbstractLayoutElement) iterator.next();
            SpannableText subdocument = element.getSubdocument();
            if (subdocument != null && subdocument.getSpan(PictureSpan.class) != null) {
                final PictureSpan[] spans = subdocument.getSpans(0, subdocument.length(), PictureSpan.class);
                for (int j = 0; j < spans.length; j++) {
                    spans[j].setAvailWidth(w);
                }
            }
        }
    }

    public boolean isVerticallyMerged() {
        return verticallyMerged;
    }

    public boolean isFirstVerticallyMerged() {
        return firstVerticallyMerged;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        super.readExternal(in);
        // Runs after the superclass data and before the flag, the same order writeExternal uses.
        ObjectStreamUtil.checkVersion(12372294134L, this, in);

        // Fields whose bit is clear are not read and keep their current values; e.g. flag 6 reads
        // poiWidth, then shadowColor.
        int flag = in.readInt();
        if (flag != 0) {
            if ((flag & 2) != 0) poiWidth = in.readInt();
            if ((flag & 4) != 0) shadowColor = in.readInt();
            if ((flag & 8) != 0) verticallyMerged = in.readBoolean();
            if ((flag & 16) != 0) firstVerticallyMerged = in.readBoolean();
            if ((flag & 32) != 0) vAlign = in.readInt();
        }
    }

    public int getPoiWidth() {
        return poiWidth;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        // Bits 2, 4, 8, 16 and 32 mark poiWidth, shadowColor, verticallyMerged,
        // firstVerticallyMerged and vAlign; e.g. width 500 with vAlign 1 gives flag 34, followed
        // by the two ints in that order.
        int flag = 0;
        if (poiWidth != 0) flag |= 2;
        if (shadowColor != 0) flag |= 4;
        if (verticallyMerged) flag |= 8;
        if (firstVerticallyMerged) flag |= 16;
        if (vAlign != 0) flag |= 32;

        // The version long goes before the flag, matching the checkVersion call in readExternal.
        out.writeLong(12372294134L);
        out.writeInt(flag);
        if (flag != 0) {
            if ((flag & 2) != 0) out.writeInt(poiWidth);
            if ((flag & 4) != 0) out.writeInt(shadowColor);
            if ((flag & 8) != 0) out.writeBoolean(verticallyMerged);
            if ((flag & 16) != 0) out.writeBoolean(firstVerticallyMerged);
            if ((flag & 32) != 0) out.writeInt(vAlign);
        }
    }
}
