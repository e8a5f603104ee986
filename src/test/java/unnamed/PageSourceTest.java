/*
 * Checks how a PageSource maps page positions to slide numbers when hidden slides are skipped, and
 * how its work queue runs scheduled tasks in order while dropping a cancelled one. The deck helper
 * builds a PageSource that reports four slides and lists only some of them as visible. The first
 * test reads the numbering off that deck. The second test blocks the queue with a first task, so
 * the cancel lands before the cancelled task could start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A presentation's page numbering (hidden slides left out) and its page work queue. */
@RunWith(RobolectricTestRunner.class)
public class PageSourceTest {

    /** Four slides, the second hidden. */
    private static PageSource deck() {
        PageSource deck = new PageSource() {
            public CachedDrawable getPage(int index) { return null; }
            public void open(InputStream in, QuickpointCallback callback) { }
            public void save(String path) { }
            public void setRenderFlag(boolean flag) { }
            public boolean isLoaded() { return true; }
            public int getSlideCount() { return 4; }
            public RectF getPageBounds() { return new RectF(0, 0, 720, 540); }
            public Object getDocument() { return null; }
        };
        // Indices 0, 2 and 3 leave index 1 out, so slide number 2 is the hidden one and the page
        // count is 3.
        deck.visibleSlides.addAll(Arrays.asList(0, 2, 3));
        return deck;
    }

    @Test
    public void hiddenSlidesKeepTheirNumbersButGetNoPage() {
        PageSource deck = deck();
        assertEquals(3, deck.getCount());
        // Page 1 is visibleSlides[1], index 2, shown as slide number 3; the reverse lookup gives
        // page 1 for number 3 and -1 for the hidden number 2.
        assertEquals(3, deck.getSlideNumber(1));
        assertEquals(1, deck.getSlideIndex(3));
        assertEquals(-1, deck.getSlideIndex(2));
        // The message pairs the page's slide number with the slide count, giving 3/4, not with the
        // page count 3.
        assertEquals("3/4", deck.getMessage(1));
        assertEquals(4, deck.getMaxSlideNumber());
    }

    @Test
    public void cancelledWorkDoesNotRunAndTheRestRunsInOrder() throws Exception {
        PageSource deck = deck();
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        final StringBuilder ran = new StringBuilder();
        // This task holds the queue on the release latch for up to 5 s, so the next task is
        // scheduled and cancelled while nothing after it has started.
        deck.schedule(new Runnable() {
            public void run() {
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                ran.append("first ");
            }
        });
        Runnable cancelled = new Runnable() {
            public void run() { ran.append("cancelled "); }
        };
        deck.schedule(cancelled);
        deck.cancel(cancelled);
        deck.schedule(new Runnable() {
            public void run() {
                ran.append("last");
                done.countDown();
            }
        });
        // Releasing only after the cancel keeps the result independent of thread timing, and
        // waiting on done proves the last task ran.
        release.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("first last", ran.toString());
    }
}
