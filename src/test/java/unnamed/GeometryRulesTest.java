package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Rules of the preset geometries: adjust defaults and limits, path building, both registries. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GeometryRulesTest {
	private static RectF bounds(GeometryList g, int path) {
		RectF r = new RectF();
		g.getPath(path).computeBounds(r, true);
		return r;
	}

	private static GeometryList preset(String name, Rect bounds) {
		GeometryList g = PresetShapeRegistry.getShape(name);
		g.setBounds(bounds);
		return g;
	}

	@Test
	public void everyPresetAndTypeBuildsItsPaths() throws Exception {
		Field f = PresetShapeRegistry.class.getDeclaredField("shapeNames");
		f.setAccessible(true);
		for (String name : (String[]) f.get(null)) {
			GeometryList g = preset(name, new Rect(10, 20, 210, 140));
			for (int i = 0; i < g.getPathCount(); i++) {
				assertFalse(name + " path " + i, g.getPath(i).isEmpty());
			}
		}
		int types = 0;
		for (int type = 0; type <= 210; type++) {
			GeometryList g = LegacyGeometryFactory.createShape(type);
			if (g != null) {
				types++;
				g.setBounds(0, 0, 21600, 21600);
				assertFalse("type " + type, g.getPath(0).isEmpty());
			}
		}
		assertEquals(137, types);
	}

	@Test
	public void adjustDefaultsAndLimits() {
		// The default 25000 insets the top corners by a quarter of the shorter side.
		GeometryList trapezoid = preset("trapezoid", new Rect(0, 0, 200, 100));
		assertTrue(!covers(trapezoid, 10, 2) && covers(trapezoid, 30, 2));
		assertEquals(new RectF(0, 0, 200, 100), bounds(trapezoid, 0));
		// A value past the limit is pinned, so the top corners stay inside the bounds.
		trapezoid.setAdjustValue(0, 900000);
		RectF pinned = bounds(trapezoid, 0);
		assertTrue(pinned.left >= 0 && pinned.right <= 200);
		// Indices past the adjust count are ignored.
		trapezoid.setAdjustValue(5, 0);
		assertEquals(pinned, bounds(trapezoid, 0));

		GeometryList roundRect = preset("roundRect", new Rect(0, 0, 100, 100));
		assertTrue(!covers(roundRect, 2, 2) && covers(roundRect, 50, 2));
		// The legacy right arrow: shaft from y 5400, head from x 16200, in 21600ths.
		GeometryList arrow = LegacyGeometryFactory.createShape(13);
		arrow.setBounds(0, 0, 21600, 21600);
		assertEquals(2, arrow.getAdjustCount());
		assertTrue(!covers(arrow, 100, 5000) && covers(arrow, 100, 6000) && covers(arrow, 16400, 1000));
	}

	@Test
	public void pathsFollowBoundsAndAdjustValues() {
		GeometryList rect = preset("rect", new Rect(10, 10, 60, 40));
		assertEquals(new RectF(10, 10, 60, 40), bounds(rect, 0));
		rect.setBounds(new Rect(0, 0, 30, 90));
		assertEquals(new RectF(0, 0, 30, 90), bounds(rect, 0));

		// The right arrow's shaft is adjust value 0 of the height: at 100000 it covers the
		// top-left corner, at the default half height it does not.
		GeometryList arrow = preset("rightArrow", new Rect(0, 0, 200, 100));
		assertFalse(covers(arrow, 5, 5));
		arrow.setAdjustValue(0, 100000);
		assertTrue(covers(arrow, 5, 5));
		// A can of no height still builds, its text box flat along its width.
		assertEquals(new Rect(0, 0, 100, 0), preset("can", new Rect(0, 0, 100, 0)).getTextRect());
	}

	private static boolean covers(GeometryList g, float x, float y) {
		Path probe = new Path();
		probe.addRect(x - 1, y - 1, x + 1, y + 1, Path.Direction.CW);
		probe.op(g.getPath(0), Path.Op.INTERSECT);
		return !probe.isEmpty();
	}

	@Test
	public void strokeAndFillShadePerPath() {
		GeometryList cube = preset("cube", new Rect(0, 0, 100, 100));
		assertEquals(4, cube.getPathCount());
		assertFalse(cube.isPathStroked(0));
		assertEquals(1f, cube.getPathFillShade(0), 0f);
		assertTrue(cube.getPathFillShade(1) < 1f);
		assertTrue(cube.getPathFillShade(2) > 1f);
		assertTrue(cube.isPathStroked(3));
		assertEquals(-1f, cube.getPathFillShade(3), 0f);
		// Connectors are never filled, whatever their paths' modes.
		GeometryList line = preset("straightConnector1", new Rect(0, 0, 50, 50));
		assertTrue(line.isPathStroked(0));
		assertEquals(-1f, line.getPathFillShade(0), 0f);
		// The smiley's mouth is an open curve, stroked only.
		assertEquals(-1f, preset("smileyFace", new Rect(0, 0, 100, 100)).getPathFillShade(3), 0f);
	}

	@Test
	public void mirroredAndConvertedShapes() {
		GeometryList right = preset("rightArrowCallout", new Rect(0, 0, 200, 100));
		GeometryList left = preset("leftArrowCallout", new Rect(0, 0, 200, 100));
		assertEquals(bounds(right, 0), bounds(left, 0));
		assertTrue(covers(right, 5, 50) && !covers(left, 5, 5) && covers(left, 195, 5));
		// The text box is mirrored with the box it sits in.
		assertEquals(200 - right.getTextRect().right, left.getTextRect().left);

		// The legacy up arrow is the down arrow turned over: its point is at the top centre.
		GeometryList up = LegacyGeometryFactory.createShape(68);
		assertNotNull(up);
		up.setBounds(0, 0, 21600, 21600);
		assertTrue(covers(up, 10800, 200));
		assertTrue(covers(up, 2000, 5200));
		assertFalse(covers(up, 2000, 16400));
	}

	@Test
	public void legacyTypesDrawTheirOwnShapes() {
		// Curved arrows 103-105 (left, up, down): only the left one runs along the right edge; the
		// up arrow's point is at the top right, the down arrow's at the bottom right.
		GeometryList[] curved = new GeometryList[3];
		for (int i = 0; i < 3; i++) {
			curved[i] = LegacyGeometryFactory.createShape(103 + i);
			curved[i].setBounds(0, 0, 21600, 21600);
		}
		assertTrue(covers(curved[0], 21000, 10800));
		assertTrue(!covers(curved[1], 21000, 10800) && covers(curved[1], 16700, 1500));
		assertTrue(!covers(curved[2], 21000, 10800) && covers(curved[2], 16700, 20100));
		// The cloud callout (106) leaves the corners free, unlike the punched tape (122).
		GeometryList cloud = LegacyGeometryFactory.createShape(106);
		cloud.setBounds(0, 0, 21600, 21600);
		assertTrue(!covers(cloud, 1000, 3000) && covers(cloud, 10800, 10800));
		// The left brace keeps to its bounds, also when rebuilt for a new adjust value.
		GeometryList brace = LegacyGeometryFactory.createShape(87);
		brace.setBounds(0, 0, 21600, 21600);
		assertEquals(new RectF(0, 0, 21600, 21600), bounds(brace, 0));
		brace.setAdjustValue(0, 2000);
		assertEquals(new RectF(0, 0, 21600, 21600), bounds(brace, 0));
	}

	@Test
	public void arcsMeetTheirPointsAtTheirAngles() {
		// noSmoking: a ring with a bar along the diagonal, open on both sides of it
		GeometryList noSmoking = preset("noSmoking", new Rect(0, 0, 200, 200));
		assertTrue(covers(noSmoking, 100, 100) && covers(noSmoking, 5, 100));
		assertTrue(!covers(noSmoking, 140, 60) && !covers(noSmoking, 60, 140));
		// The clouds' inner arcs (their last path) run inside the outline.
		GeometryList legacy = LegacyGeometryFactory.createShape(106);
		legacy.setBounds(0, 0, 21600, 21600);
		for (GeometryList cloud : new GeometryList[] { preset("cloud", new Rect(0, 0, 21600, 21600)),
				preset("cloudCallout", new Rect(0, 0, 21600, 21600)), legacy }) {
			PathMeasure arcs = new PathMeasure(cloud.getPath(cloud.getPathCount() - 1), false);
			float[] point = new float[2];
			do {
				arcs.getPosTan(arcs.getLength() / 2, point, null);
				assertTrue(cloud + " " + point[0] + "," + point[1], covers(cloud, point[0], point[1]));
			} while (arcs.nextContour());
		}
	}
}
