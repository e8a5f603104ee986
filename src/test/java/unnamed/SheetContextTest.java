package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The zoom steps the word processor's and the spreadsheet's zoom buttons rest on. */
@RunWith(RobolectricTestRunner.class)
public class SheetContextTest {

    private final StringBuilder calls = new StringBuilder();

    private SheetContext zoom(int start) {
        return new SheetContext(RuntimeEnvironment.getApplication(), new float[] {0.5f, 1f, 2f}, start) {
            protected void onZoomIn() { calls.append("in "); }
            protected void onZoomOut() { calls.append("out "); }
            protected void onLayoutChanged() { calls.append("layout "); }
            protected void onPageNumberChanged(int visibility) { calls.append("page" + visibility + " "); }
            protected void onDismiss() { calls.append("dismiss "); }
        };
    }

    @Test
    public void stepsStayWithinTheLevels() {
        SheetContext z = zoom(1);
        assertEquals(100, z.getZoomPercent());
        z.zoomTo(1);
        assertEquals(2f, z.getZoom(), 0);
        assertFalse(z.canZoomIn());
        z.zoomTo(1);
        assertEquals(2, z.getZoomIndex());
        z.zoomTo(-1);
        z.zoomTo(-1);
        assertEquals(0.5f, z.getScale(), 0);
        assertFalse(z.canZoomOut());
        assertTrue(z.canZoomIn());
        assertEquals("in layout in layout out layout out layout ", calls.toString());
    }

    @Test
    public void freeZoomSnapsToTheNearestLevelBeforeAStep() {
        SheetContext z = zoom(0);
        z.zoomFactor = 1.8f;
        assertEquals(100, z.getZoomIndex());
        assertTrue(z.canZoomIn());
        z.zoomTo(-1);
        assertEquals(1, z.getIndex());
        assertEquals(1, z.getZoomIndex());
        assertEquals(-1f, z.zoomFactor, 0);
    }

    @Test
    public void hidingTheControlsDismissesThem() {
        SheetContext z = zoom(2);
        z.setZoomControlsVisibility(View.VISIBLE);
        z.setZoomControlsVisibility(View.INVISIBLE);
        assertEquals("page0 page4 dismiss ", calls.toString());
        assertEquals(0, z.selectZoom(-3));
    }
}
