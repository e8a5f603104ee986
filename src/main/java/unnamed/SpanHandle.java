/*
 * A handle to one slot of a SpannableText's parallel span arrays, reading and rewriting that
 * slot's object, bounds and flags. Stored bounds are in gap-buffer coordinates and are shifted
 * back on read.
 */
package unnamed;

public class SpanHandle {
    int spanIndex;

    final SpannableText text;

    boolean removed;

    public SpanHandle(SpannableText text) {
        this.text = text;
        removed = false;
    }

    public Object getSpan() {
        return text.mSpans[spanIndex];
    }

    public void setFlags(int flags) {
        text.mSpanFlags[spanIndex] = flags;
    }

    public void setSpanRange(int start, int end) {
        setSpanInternal(getSpan(), start, end, getFlags());
    }

    public void setSpanInternal(Object span, int start, int end, int flag) {
        // Once remove has run, any rewrite through this handle throws.
        if (removed) {
            throw new IllegalStateException("Span was removed. spanIdx: " + spanIndex);
        }
        text.setSpanAt(spanIndex, span, start, end, flag);
    }

    public int getStart() {
        int st = text.mSpanStarts[spanIndex];
        // Offsets past mGapStart sit beyond the gap: with gap start 5 and length 10, stored 20
        // reads as 10, while stored 5 stays 5.
        return (st > text.mGapStart) ? st - text.mGapLength : st;
    }

    public int getEnd() {
        int en = text.mSpanEnds[spanIndex];
        return (en > text.mGapStart) ? en - text.mGapLength : en;
    }

    public int getFlags() {
        return text.mSpanFlags[spanIndex];
    }

    public void remove() {
        // A second remove throws instead of calling removeSpanAt again.
        if (removed) {
            throw new IllegalStateException("Span is already removed. spanIdx: " + spanIndex);
        }
        text.removeSpanAt(spanIndex);
        removed = true;
    }

    public int getLength() {
        return getEnd() - getStart();
    }

    public int getTextLength() {
        return text.length();
    }

    @Override
    public String toString() {
        return "span: " + getSpan().getClass().getSimpleName() + ", from: " + getStart() + ", to: " + getEnd() + ", flag: " + getFlags();
    }
}
