package unnamed;

import android.text.GetChars;
import android.text.Spannable;
import android.text.Spanned;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * Text with spans, kept in a gap buffer like SpannableStringBuilder. Each span sits in a slot
 * (mSpans, mSpanStarts, mSpanEnds, mSpanFlags) that SpanHandle refers to by index; stored positions
 * past mGapStart include the gap. Here the gap is always kept at the end of the text.
 */
public class SpannableText implements Spannable, GetChars, Externalizable {

    public static final SpanRange[] EMPTY_SPANS = new SpanRange[0];

    private char[] mText;
    int mGapStart;
    int mGapLength;
    Object[] mSpans = new Object[4];
    int[] mSpanStarts = new int[4];
    int[] mSpanEnds = new int[4];
    int[] mSpanFlags = new int[4];
    private int mSpanCount;

    public SpannableText() {
        this("");
    }

    /** An empty text, to be filled by readExternal. */
    public SpannableText(boolean unused) {
        this("");
    }

    public SpannableText(CharSequence source) {
        this(source, 0, source.length());
    }

    /** Copies source[start, end) and, from a Spanned source, its spans there, clipped and shifted. */
    public SpannableText(CharSequence source, int start, int end) {
        this(source, start, end, source instanceof Spanned ? rangesOf((Spanned) source, start, end) : EMPTY_SPANS);
    }

    /** Copies source[start, end) and sets the given spans, clipped to the range and shifted. */
    public SpannableText(CharSequence source, int start, int end, SpanRange[] spans) {
        mText = new char[end - start + 16];
        for (int i = start; i < end; i++) {
            mText[i - start] = source.charAt(i);
        }
        mGapStart = end - start;
        mGapLength = mText.length - mGapStart;
        for (int i = 0; i < spans.length; i++) {
            SpanRange r = spans[i];
            int st = Math.max(r.getStart(), start) - start;
            int en = Math.min(r.getEnd(), end) - start;
            if (st <= en) {
                setSpan(r.getSpan(), st, en, r.getFlags());
            }
        }
    }

    private static SpanRange[] rangesOf(Spanned text, int start, int end) {
        Object[] spans = text.getSpans(start, end, Object.class);
        SpanRange[] ranges = new SpanRange[spans.length];
        for (int i = 0; i < spans.length; i++) {
            ranges[i] = new SpanRange(spans[i], text.getSpanStart(spans[i]), text.getSpanEnd(spans[i]),
                    text.getSpanFlags(spans[i]));
        }
        return ranges;
    }

    /** True when every bit of flag is set in flags. */
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

    public static boolean hasFlags(int flags, int flag) {
        return hasFlag(flags, flag);
    }

    /** a's text and spans followed by b's, b's spans shifted by a's length. */
    public static SpannableText concat(SpannableText a, SpannableText b) {
        SpannableText result = new SpannableText(a);
        int offset = a.length();
        result.append(b.toString());
        for (int i = 0; i < a.mSpanCount; i++) {
            result.setSpan(a.mSpans[i], a.logical(a.mSpanStarts[i]), a.logical(a.mSpanEnds[i]), a.mSpanFlags[i]);
        }
        for (int i = 0; i < b.mSpanCount; i++) {
            result.setSpan(b.mSpans[i], offset + b.mSpanStarts[i], offset + b.mSpanEnds[i], b.mSpanFlags[i]);
        }
        return result;
    }

    /** The text before pos and the text from pos, each with the spans that reach into it. */
    public SpannableText[] split(int pos) {
        return new SpannableText[] { new SpannableText(this, 0, pos), new SpannableText(this, pos, length()) };
    }

    /** Replaces the text and spans with those of source. */
    public void setSource(CharSequence source) {
        SpannableText copy = new SpannableText(source);
        mText = copy.mText;
        mGapStart = copy.mGapStart;
        mGapLength = copy.mGapLength;
        mSpans = copy.mSpans;
        mSpanStarts = copy.mSpanStarts;
        mSpanEnds = copy.mSpanEnds;
        mSpanFlags = copy.mSpanFlags;
        mSpanCount = copy.mSpanCount;
    }

    public SpannableText append(char c) {
        return append(String.valueOf(c));
    }

    public SpannableText append(CharSequence s) {
        return replace(length(), length(), s);
    }

    /**
     * Puts s in place of [start, end). A span boundary at the start of a non-empty replaced range
     * stays; one at its end moves after the new text; one inside goes before the new text for a
     * start and after it for an end. At a plain insertion point a boundary moves past the new text only when its
     * flag makes it a point (SPAN_EXCLUSIVE_* for a start, SPAN_*_INCLUSIVE for an end).
     */
    public SpannableText replace(int start, int end, CharSequence s) {
        int len = mGapStart, n = s.length(), delta = n - (end - start);
        char[] text = len + delta > mText.length ? new char[(len + delta) * 2 + 16] : mText;
        System.arraycopy(mText, 0, text, 0, start);
        System.arraycopy(mText, end, text, start + n, len - end);
        for (int i = 0; i < n; i++) {
            text[start + i] = s.charAt(i);
        }
        mText = text;
        mGapStart = len + delta;
        mGapLength = mText.length - mGapStart;
        for (int i = 0; i < mSpanCount; i++) {
            int st = moved(mSpanStarts[i], start, end, n, (mSpanFlags[i] & 0xF0) == 0x20, false);
            int en = moved(mSpanEnds[i], start, end, n, (mSpanFlags[i] & 0x0F) == 0x02, true);
            mSpanStarts[i] = st;
            mSpanEnds[i] = Math.max(st, en);
        }
        return this;
    }

    private static int moved(int p, int start, int end, int n, boolean point, boolean isEnd) {
        if (p < start) {
            return p;
        }
        if (p > end) {
            return p + n - (end - start);
        }
        if (start == end) {
            return point ? p + n : p;
        }
        if (p == start) {
            return p;
        }
        return isEnd || p == end ? start + n : start;
    }

    public int length() {
        return mGapStart;
    }

    public char charAt(int index) {
        if (index < 0 || index >= mGapStart) {
            throw new IndexOutOfBoundsException("charAt: " + index + " of " + mGapStart);
        }
        return mText[index];
    }

    public void getChars(int start, int end, char[] dest, int destOff) {
        System.arraycopy(mText, start, dest, destOff, end - start);
    }

    public CharSequence subSequence(int start, int end) {
        return new SpannableText(this, start, end);
    }

    public String toString() {
        return new String(mText, 0, mGapStart);
    }

    private int indexOf(Object span) {
        for (int i = mSpanCount - 1; i >= 0; i--) {
            if (mSpans[i] == span) {
                return i;
            }
        }
        return -1;
    }

    private int stored(int position) {
        return position > mGapStart ? position + mGapLength : position;
    }

    private int logical(int position) {
        return position > mGapStart ? position - mGapLength : position;
    }

    /** Sets span over [start, end]; a span already set only moves. */
    public void setSpan(Object span, int start, int end, int flags) {
        if (start > end || start < 0 || end > length()) {
            throw new IndexOutOfBoundsException("setSpan (" + start + " ... " + end + ") of length " + length());
        }
        int i = indexOf(span);
        if (i < 0) {
            if (mSpanCount == mSpans.length) {
                int size = mSpanCount * 2 + 4;
                Object[] spans = new Object[size];
                System.arraycopy(mSpans, 0, spans, 0, mSpanCount);
                mSpans = spans;
                mSpanStarts = grow(mSpanStarts, size);
                mSpanEnds = grow(mSpanEnds, size);
                mSpanFlags = grow(mSpanFlags, size);
            }
            i = mSpanCount++;
        }
        setSpanAt(i, span, start, end, flags);
    }

    private static int[] grow(int[] a, int size) {
        int[] b = new int[size];
        System.arraycopy(a, 0, b, 0, a.length);
        return b;
    }

    void setSpanAt(int index, Object span, int start, int end, int flags) {
        mSpans[index] = span;
        mSpanStarts[index] = stored(start);
        mSpanEnds[index] = stored(end);
        mSpanFlags[index] = flags;
    }

    void removeSpanAt(int index) {
        int moved = mSpanCount - index - 1;
        System.arraycopy(mSpans, index + 1, mSpans, index, moved);
        System.arraycopy(mSpanStarts, index + 1, mSpanStarts, index, moved);
        System.arraycopy(mSpanEnds, index + 1, mSpanEnds, index, moved);
        System.arraycopy(mSpanFlags, index + 1, mSpanFlags, index, moved);
        mSpans[--mSpanCount] = null;
    }

    public void removeSpan(Object span) {
        int i = indexOf(span);
        if (i >= 0) {
            removeSpanAt(i);
        }
    }

    /** Removes every span of the given kind. */
    public void removeSpan(Class kind) {
        for (int i = mSpanCount - 1; i >= 0; i--) {
            if (kind.isInstance(mSpans[i])) {
                removeSpanAt(i);
            }
        }
    }

    public int getSpanStart(Object span) {
        int i = indexOf(span);
        return i < 0 ? -1 : logical(mSpanStarts[i]);
    }

    public int getSpanEnd(Object span) {
        int i = indexOf(span);
        return i < 0 ? -1 : logical(mSpanEnds[i]);
    }

    public int getSpanFlags(Object span) {
        int i = indexOf(span);
        return i < 0 ? 0 : mSpanFlags[i];
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public Object[] getSpanObjects() {
        return mSpans;
    }

    /**
     * Whether slot i is of kind (null for any) and meets [start, end]: a span and a range that both
     * have length only meet when they overlap, not when they merely touch.
     */
    private boolean matches(int i, int start, int end, Class kind) {
        int st = logical(mSpanStarts[i]), en = logical(mSpanEnds[i]);
        if (st > end || en < start) {
            return false;
        }
        if (st != en && start != end && (st == end || en == start)) {
            return false;
        }
        return kind == null || kind.isInstance(mSpans[i]);
    }

    public <T> T[] getSpans(int start, int end, Class<T> kind) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < mSpanCount; i++) {
            if (matches(i, start, end, kind)) {
                list.add(mSpans[i]);
            }
        }
        return (T[]) list.toArray((Object[]) Array.newInstance(kind == null ? Object.class : kind, list.size()));
    }

    public SpanRange[] getSpanRanges(int start, int end, Class kind) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < mSpanCount; i++) {
            if (matches(i, start, end, kind)) {
                list.add(new SpanRange(mSpans[i], logical(mSpanStarts[i]), logical(mSpanEnds[i]), mSpanFlags[i]));
            }
        }
        return (SpanRange[]) list.toArray(EMPTY_SPANS);
    }

    public SpanRange[] getSpanRanges(Class kind) {
        return getSpanRanges(0, length(), kind);
    }

    public SpanRange[] getSpans(Class kind) {
        return getSpanRanges(kind);
    }

    /** The first span of the kind, or null. */
    public Object findSpan(Class kind) {
        for (int i = 0; i < mSpanCount; i++) {
            if (kind.isInstance(mSpans[i])) {
                return mSpans[i];
            }
        }
        return null;
    }

    public Object getSpan(Class kind) {
        return findSpan(kind);
    }

    public int nextSpanTransition(int start, int limit, Class kind) {
        for (int i = 0; i < mSpanCount; i++) {
            if (kind != null && !kind.isInstance(mSpans[i])) {
                continue;
            }
            int st = logical(mSpanStarts[i]), en = logical(mSpanEnds[i]);
            if (st > start && st < limit) {
                limit = st;
            }
            if (en > start && en < limit) {
                limit = en;
            }
        }
        return limit;
    }

    /**
     * Hands each span of the kind (null for all) met by [start, end] to the resolver, in slot
     * order, through a SpanHandle that may move or remove it. A result of 0 collects the span
     * (with its range after the call), 2 stops the walk, anything else goes on.
     */
    public SpanRange[] findSpans(int start, int end, Class kind, ValueResolver resolver) {
        Object[] spans = getSpans(start, end, kind);
        ArrayList found = new ArrayList();
        for (int k = 0; k < spans.length; k++) {
            int i = indexOf(spans[k]);
            if (i < 0) {
                continue;
            }
            SpanHandle handle = new SpanHandle(this);
            handle.spanIndex = i;
            int result = resolver.resolve(handle);
            if (result == 0 && !handle.removed) {
                found.add(new SpanRange(spans[k], handle.getStart(), handle.getEnd(), handle.getFlags()));
            } else if (result == 2) {
                break;
            }
        }
        return (SpanRange[]) found.toArray(EMPTY_SPANS);
    }

    public SpanRange[] findAllSpans(Class kind, ValueResolver resolver) {
        return findSpans(0, length(), kind, resolver);
    }

    public SpanRange[] filterSpans(Class kind, ValueResolver resolver) {
        return findAllSpans(kind, resolver);
    }

    public SpanRange[] collectSpans(Class kind, ValueResolver resolver) {
        return findAllSpans(kind, resolver);
    }

    public SpanRange[] apply(Class kind, ValueResolver resolver) {
        return findAllSpans(kind, resolver);
    }

    public SpanRange[] addListener(Class kind, ValueResolver resolver) {
        return findAllSpans(kind, resolver);
    }

    /** The widest left indent of the paragraph's IndentSpans, unscaled. */
    public int getIndentWidth() {
        int width = 0;
        for (int i = 0; i < mSpanCount; i++) {
            if (mSpans[i] instanceof IndentSpan) {
                IndentSpan span = (IndentSpan) mSpans[i];
                width = Math.max(width, Math.max(span.getFirst(), span.getRest()));
            }
        }
        return width;
    }

    /** Writes the text and the serializable spans with their ranges and flags. */
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(toString());
        int count = 0;
        for (int i = 0; i < mSpanCount; i++) {
            if (mSpans[i] instanceof Serializable) {
                count++;
            }
        }
        out.writeInt(count);
        for (int i = 0; i < mSpanCount; i++) {
            if (mSpans[i] instanceof Serializable) {
                out.writeObject(mSpans[i]);
                out.writeInt(logical(mSpanStarts[i]));
                out.writeInt(logical(mSpanEnds[i]));
                out.writeInt(mSpanFlags[i]);
            }
        }
    }

    public void readExternal(ObjectInput in) throws IOException {
        try {
            setSource((String) in.readObject());
            for (int count = in.readInt(); count > 0; count--) {
                Object span = in.readObject();
                int start = in.readInt(), end = in.readInt();
                setSpan(span, start, end, in.readInt());
            }
        } catch (ClassNotFoundException e) {
            throw new IOException(e.toString());
        }
    }
}
