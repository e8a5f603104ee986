package unnamed;

import android.text.TextPaint;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

/**
 * Base class for all common parts of spans within the text.
 */
public abstract class TextSpans implements Externalizable {

    private static final long serialVersionUID = 8916921996524943788L;
    /**
     * Starts and ends are parallel lists of Integer; entry i of each forms span i.
     */
    protected ArrayList spanFrom = new ArrayList();
    protected ArrayList spanTo = new ArrayList();
    protected int index;

    public TextSpans() {
    }

    /**
     * The lists are shared with the source, not copied, so spans added to either object show up in
     * both. The index starts at 0, and a null source leaves empty lists.
     */
    TextSpans(TextSpans textSpans) {
        if (textSpans != null) {
            this.spanFrom = textSpans.spanFrom;
            this.spanTo = textSpans.spanTo;
        }
    }

    /**
     * Sets current span.
     * 
     * @param index
     *            the new index.
     */
    public void setIndex(int index) {
        // Indexes at or past the span count are ignored; negative ones are accepted.
        if (index < getSpanCount()) {
            this.index = index;
        }
    }

    /**
     * Adds new span.
     * 
     * @param f
     *            the start of span.
     * @param t
     *            the end of the span.
     */
    public void addSpan(int f, int t) {
        spanFrom.add(Integer.valueOf(f));
        spanTo.add(Integer.valueOf(t));
    }

    /**
     * Returns true if the span at position i overlaps the given range.
     */
    public boolean overlapsAt(int from, int to, int i) {
        // Span ends are exclusive but the range end is inclusive: for span 5..10, range 10..12
        // doesn't overlap and range 0..5 does.
        if (i >= 0 && i <= getSpanCount() - 1 && getSpanCount() > 0) {
            return ((Integer) spanFrom.get(i)).intValue() <= to
                    && ((Integer) spanTo.get(i)).intValue() > from;
        }
        return false;
    }

    /**
     * Throws when there are no spans, since the index defaults to 0.
     */
    public int[] getSpan() {
        int[] span = { ((Integer) spanFrom.get(index)).intValue(),
                ((Integer) spanTo.get(index)).intValue() };
        return span;
    }

    public int getSpanCount() {
        return spanFrom.size();
    }

    /**
     * Returns true if the given range overlaps the current span.
     */
    public boolean overlapsCurrent(int from, int to) {
        if (index >= 0 && index <= getSpanCount() - 1) {
            return ((Integer) spanFrom.get(index)).intValue() <= to
                    && ((Integer) spanTo.get(index)).intValue() > from;
        }
        return false;
    }

    public int getIndex() {
        return index;
    }

    public int[] getCurrentSpan() {
        int[] span = { ((Integer) spanFrom.get(index)).intValue(),
                ((Integer) spanTo.get(index)).intValue() };
        return span;
    }

    public abstract void applySpan(TextPaint textPaint, int allignment,
            int fontSize);

    /**
     * 
     * @param text
     *            text
     */
    public abstract void applyStyleTo(SpannableText text);

    /**
     * Must read in the order writeExternal writes: version, starts, ends, index.
     */
    @Override
    public void readExternal(ObjectInput input) throws IOException {
        ObjectStreamUtil.checkVersion(serialVersionUID, this, input);
        spanFrom = ObjectStreamUtil.readList(input);
        spanTo = ObjectStreamUtil.readList(input);
        index = input.readInt();
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        output.writeLong(serialVersionUID);
        ObjectStreamUtil.writeList(spanFrom, output);
        ObjectStreamUtil.writeList(spanTo, output);
        output.writeInt(index);
    }

}
