/*
 * Pairs a span with a start, end and flags that never change after construction, and offers two
 * comparators for sorting such records.
 */
package unnamed;

import java.util.Comparator;

/**
 * A span with the range and flags it has (or is to have) in a SpannableText.
 */
public class SpanRange {

    /** By start, then by end. */
    public static final Comparator ORDER = new Comparator() {
        public int compare(Object a, Object b) {
            SpanRange x = (SpanRange) a, y = (SpanRange) b;
            // Start decides first and equal starts fall back to end, so (2,5) sorts before (2,8),
            // and both before (3,4).
            return x.start != y.start ? x.start - y.start : x.end - y.end;
        }
    };

    public static final Comparator BY_START = new Comparator() {
        public int compare(Object a, Object b) {
            // Ignores end, so (2,5) and (2,8) compare as 0.
            return ((SpanRange) a).start - ((SpanRange) b).start;
        }
    };

    private final Object span;
    private final int start;
    private final int end;
    private final int flags;

    public SpanRange(Object span, int start, int end, int flags) {
        this.span = span;
        this.start = start;
        this.end = end;
        this.flags = flags;
    }

    public Object getSpan() {
        return span;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getFlags() {
        return flags;
    }
}
