package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A chart's layout rules (axis scale, stacking) and its drawing through BitmapRenderer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartRenderTest {

    /** A series: values by category, labels "A", "B", ...; colour from the default palette. */
    private static ChartSeriesData series(final double... values) {
        final HashMap<Integer, Double> v = new HashMap<>();
        final HashMap<Integer, String> l = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            v.put(i, values[i]);
            l.put(i, String.valueOf((char) ('A' + i)));
        }
        return (ChartSeriesData) Proxy.newProxyInstance(ChartRenderTest.class.getClassLoader(),
                new Class[] {ChartSeriesData.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getColorMap": return v;
                        case "getFontMap": return l;
                        case "getShortValue": return (short) values.length;
                        case "getIndexes": return new int[] {200, 30, 30};
                        case "getName": return "S";
                        default: return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
    }

    private static ChartModel columns(final boolean stacked, ChartSeriesData... list) {
        return (ChartModel) chart(ChartModel.class, stacked, list);
    }

    /** A 200 x 100 chart of the given kind over the series, stacked or not. */
    private static DocumentState chart(Class<?> kind, final boolean stacked, ChartSeriesData... list) {
        final ArrayList<ChartSeriesData> items = new ArrayList<>(java.util.Arrays.asList(list));
        final boolean[] summed = {false};
        final Margins plot = (Margins) Proxy.newProxyInstance(ChartRenderTest.class.getClassLoader(),
                new Class[] {Margins.class}, (p, m, a) -> m.getReturnType() == float.class ? 0f : null);
        final Axis axis = (Axis) Proxy.newProxyInstance(ChartRenderTest.class.getClassLoader(),
                new Class[] {Axis.class}, (p, m, a) -> m.getName().equals("isVisible") ? (Object) true
                        : m.getReturnType() == boolean.class ? (Object) false : null);
        return (DocumentState) Proxy.newProxyInstance(ChartRenderTest.class.getClassLoader(),
                DocumentState.class.isAssignableFrom(kind) ? new Class[] {kind} : new Class[] {kind, DocumentState.class},
                (p, m, a) -> {
                    switch (m.getName()) {
                        case "getItems": return items;
                        case "getRender": return plot;
                        case "getStartRef": case "getEndRef": return axis;
                        case "getChartWidth": return 200;
                        case "getChartHeight": return 100;
                        case "getGapWidth": return (short) 150;
                        case "getOverlap": return (short) 0;
                        case "canUndo": return stacked;
                        case "isActive": return summed[0];
                        case "setFlag": summed[0] = (Boolean) a[0]; return null;
                        default:
                            Class<?> t = m.getReturnType();
                            return t == boolean.class ? (Object) Boolean.FALSE
                                    : t == int.class ? (Object) 0 : t == long.class ? (Object) 0L : null;
                    }
                });
    }

    @Test
    public void valueAxisSnapsToAStepAndRaisesANarrowRangesFloor() {
        ChartAxisLayout layout = new ChartAxisLayout(columns(false, series(90, 100)), 1f);
        // 90..100 is narrower than a sixth of 100: the floor drops to 85, then to a step of 2.
        assertEquals(84f, layout.getAxisMin(), 0f);
        assertEquals(102f, layout.getAxisMax(), 0f);
        assertEquals(10, layout.getYLabels().length);
        // Values from -7 to 20 put the floor a whole step below the lowest value.
        assertEquals(-10f, new ChartAxisLayout(columns(false, series(-7, 20)), 1f).getAxisMin(), 0f);
    }

    @Test
    public void aChartWithoutSeriesIsLaidOutAndDrawn() {
        assertEquals(0, new ChartAxisLayout(columns(false), 1f).getCategoryCount());
        SheetContext context = new SheetContext(RuntimeEnvironment.getApplication(), new float[] {1f}, 0) { };
        context.zoom = 1f;
        assertNotNull(new BitmapRenderer(context).render(columns(false)));
    }

    @Test
    public void stackedSeriesAreSummedOnce() {
        ChartSeriesData a = series(1, 2);
        ChartSeriesData b = series(3, 4);
        ChartAxisLayout layout = new ChartAxisLayout(columns(true, a, b), 1f);
        assertEquals(6.0, layout.getMaxAxisValue(), 0);
        assertEquals(4.0, (Double) b.getColorMap().get(0), 0);
        assertEquals(6.0, (Double) b.getColorMap().get(1), 0);
        assertEquals(1.0, (Double) a.getColorMap().get(0), 0);
    }

    @Test
    public void columnBarAndLineChartsDrawInTheSeriesColour() {
        SheetContext context = new SheetContext(RuntimeEnvironment.getApplication(), new float[] {1f}, 0) { };
        context.zoom = 1f;
        for (Class<?> kind : new Class[] {ChartModel.class, LineSeries.class, RenderableElement.class}) {
            assertDrawn(kind.getSimpleName(), new BitmapRenderer(context).render(chart(kind, false, series(10, 20, 30))));
        }
    }

    @Test
    public void pieAreaAndRadarChartsDraw() {
        SheetContext context = new SheetContext(RuntimeEnvironment.getApplication(), new float[] {1f}, 0) { };
        context.zoom = 1f;
        for (Class<?> kind : new Class[] {AreaSeriesOptions.class, ChildContract.class}) {
            assertDrawn(kind.getSimpleName(), new BitmapRenderer(context).render(chart(kind, false, series(10, 20, 30))));
        }
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        new PieChartRenderer(chart(DocumentState.class, false, series(10, 20, 30)), 1f).renderTo(new android.graphics.Canvas(image));
        assertDrawn("pie", image);
    }

    private static void assertDrawn(String kind, Bitmap image) {
        assertNotNull(image);
        assertEquals(200, image.getWidth());
        assertEquals(100, image.getHeight());
        int bar = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int c = image.getPixel(x, y);
                if (Color.red(c) > 150 && Color.green(c) < 80) {
                    bar++;
                }
            }
        }
        assertTrue(kind + " pixels: " + bar, bar > 100);
    }
}
