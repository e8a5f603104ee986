package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.Spanned;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The span ranges that paragraph editing, splitting and layout rest on. */
@RunWith(RobolectricTestRunner.class)
public class SpannableTextTest {

    private static int[] range(SpannableText t, Object span) {
        return new int[] {t.getSpanStart(span), t.getSpanEnd(span)};
    }

    @Test
    public void spansThatOnlyTouchARangeAreNotInIt() {
        SpannableText t = new SpannableText("abcdefgh");
        Object span = new Object();
        t.setSpan(span, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        assertEquals(0, t.getSpans(5, 8, Object.class).length);
        assertEquals(1, t.getSpans(4, 6, Object.class).length);
        assertEquals(1, t.getSpans(5, 5, Object.class).length);
        assertEquals(5, t.nextSpanTransition(2, 8, Object.class));
    }

    @Test
    public void replacingMovesTheBoundariesAroundTheNewText() {
        SpannableText t = new SpannableText("page 100 of 9");
        Object before = new Object(), field = new Object(), after = new Object();
        t.setSpan(before, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        t.setSpan(field, 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        t.setSpan(after, 9, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        t.replace(5, 8, "7");
        assertEquals("page 7 of 9", t.toString());
        assertArrayEquals(new int[] {0, 5}, range(t, before));
        assertArrayEquals(new int[] {5, 6}, range(t, field));
        assertArrayEquals(new int[] {7, 9}, range(t, after));
    }

    @Test
    public void appendingGrowsOnlySpansWithAnInclusiveEnd() {
        SpannableText t = new SpannableText("ab");
        Object inclusive = new Object(), exclusive = new Object();
        t.setSpan(inclusive, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        t.setSpan(exclusive, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        t.append("cd").append('e');
        assertArrayEquals(new int[] {0, 5}, range(t, inclusive));
        assertArrayEquals(new int[] {0, 2}, range(t, exclusive));
    }

    @Test
    public void splitAndConcatKeepSpansOnTheirText() {
        SpannableText t = new SpannableText("hello world");
        Object word = new Object();
        t.setSpan(word, 3, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableText[] halves = t.split(6);
        assertEquals("hello ", halves[0].toString());
        assertArrayEquals(new int[] {3, 6}, range(halves[0], word));
        assertArrayEquals(new int[] {0, 2}, range(halves[1], word));
        SpannableText other = new SpannableText("!");
        Object mark = new Object();
        other.setSpan(mark, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableText joined = SpannableText.concat(halves[1], other);
        assertEquals("world!", joined.toString());
        assertArrayEquals(new int[] {0, 2}, range(joined, word));
        assertArrayEquals(new int[] {5, 6}, range(joined, mark));
    }

    @Test
    public void joiningParagraphsKeepsTheFirstOnesLastRunOnItsOwnText() {
        SpannableText first = new SpannableText("plain bold");
        Object bold = new Object();
        first.setSpan(bold, 6, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableText joined = SpannableText.concat(first, new SpannableText(" next"));
        assertArrayEquals(new int[] {6, 10}, range(joined, bold));
    }

    @Test
    public void resolversCollectRemoveOrStop() {
        SpannableText t = new SpannableText("abcdef");
        Object keep = new Object(), drop = new Object(), last = new Object();
        t.setSpan(keep, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        t.setSpan(drop, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        t.setSpan(last, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpanRange[] found = t.findAllSpans(null, new ValueResolver() {
            public int resolve(SpanHandle h) {
                if (h.getSpan() == drop) {
                    h.remove();
                    return 2;
                }
                return 0;
            }
        });
        assertEquals(1, found.length);
        assertEquals(keep, found[0].getSpan());
        assertEquals(-1, t.getSpanStart(drop));
        assertArrayEquals(new int[] {4, 6}, range(t, last));
    }

    @Test
    public void externalFormKeepsTextAndSerializableSpans() throws Exception {
        SpannableText t = new SpannableText("centred");
        t.setSpan(new AlignmentSpan(2), 0, 7, Spanned.SPAN_PARAGRAPH);
        t.setSpan(new Object(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        t.writeExternal(out);
        out.close();
        SpannableText read = new SpannableText(false);
        read.readExternal(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals("centred", read.toString());
        AlignmentSpan[] spans = read.getSpans(0, 7, AlignmentSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, spans[0].getAlignment());
        assertEquals(Spanned.SPAN_PARAGRAPH, read.getSpanFlags(spans[0]));
        assertNull(read.findSpan(String.class));
    }
}
