package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A shape's geometry: adjust values with their defaults, and the paths built for the current
 * bounds, each with a stroke flag and a fill mode. Paths are rebuilt on demand after the bounds
 * or an adjust value change.
 */
public abstract class GeometryList {
	/** Fill modes: -1 none, 0 normal, then lighten, lighten less, darken, darken less. */
	private static final float[] FILL_SHADES = { 1f, 1.4f, 1.2f, 0.6f, 0.8f };

	protected final Rect bounds = new Rect();
	protected final Rect textRect = new Rect();
	protected Path[] paths;
	protected boolean[] pathStroked;
	protected int[] pathModes;
	protected int[] adjustValues;
	/** A line's end points, and its direction in degrees at each end. */
	protected final PointF startPoint = new PointF();
	protected final PointF endPoint = new PointF();
	protected float startAngle;
	protected float endAngle;
	/** Positions of the adjust handles, as the last build placed them. */
	protected final List<PointF> handles = new ArrayList<PointF>();
	private boolean built;
	/** A shape drawn by its superclass's geometry (see drawWithSuper): its own defaults, else null. */
	private int[] ownDefaults;
	private boolean ownSmall;

	/**
	 * When x is below min, min is returned before max is checked.
	 */
	protected static float clamp(float min, float x, float max) {
		if (x < min) {
			return min;
		}
		if (x > max) {
			return max;
		}
		return x;
	}

	public int getPathCount() {
		return 1;
	}

	public int getAdjustCount() {
		return 0;
	}

	protected abstract int getDefaultAdjust(int index);

	protected abstract void buildPath();

	/** True for lines and connectors: no path is filled. */
	protected boolean isFillDisabled() {
		return false;
	}

	protected void addHandle(float x, float y) {
		handles.add(new PointF(x, y));
	}

	/**
	 * Mirrors the built paths, the text box and the line ends within the bounds, for a shape that
	 * is another's mirror image. Line angles are in degrees.
	 */
	protected void mirror(boolean horizontal, boolean vertical) {
		Matrix m = new Matrix();
		m.setScale(horizontal ? -1f : 1f, vertical ? -1f : 1f, bounds.exactCenterX(), bounds.exactCenterY());
		transform(m);
		if (horizontal) {
			startAngle = 180f - startAngle;
			endAngle = 180f - endAngle;
		}
		if (vertical) {
			startAngle = -startAngle;
			endAngle = -endAngle;
		}
	}

	/**
	 * Swaps the roles of x and y within the bounds, for a shape that is another turned on its
	 * side: a top-bottom shape becomes a left-right one.
	 */
	protected void transpose() {
		float w = bounds.width();
		float h = bounds.height();
		Matrix m = new Matrix();
		m.setValues(new float[] { 0f, w / h, 0f, h / w, 0f, 0f, 0f, 0f, 1f });
		m.preTranslate(-bounds.left, -bounds.top);
		m.postTranslate(bounds.left, bounds.top);
		transform(m);
	}

	/**
	 * Maps the paths built for the current bounds onto the given ones, which become the bounds.
	 * Geometry written for pixel sizes builds at a fraction of the 21600-unit space, where its
	 * integer arithmetic would overflow, and is then stretched to it.
	 */
	protected void stretchTo(Rect full) {
		Matrix m = new Matrix();
		m.setRectToRect(new RectF(bounds), new RectF(full), Matrix.ScaleToFit.FILL);
		transform(m);
		bounds.set(full);
	}

	/**
	 * Builds with the given adjust values in place of the shape's own, as a legacy shape drawn by
	 * another unit space's geometry does; when small, that geometry builds at a sixteenth of the
	 * bounds and is stretched to them.
	 */
	protected void buildWith(int[] adjusts, boolean small, Runnable build) {
		int[] own = adjustValues;
		adjustValues = adjusts;
		Rect full = new Rect(bounds);
		if (small) {
			bounds.set(0, 0, full.width() / 16, full.height() / 16);
		}
		build.run();
		if (small) {
			stretchTo(full);
		}
		adjustValues = own;
	}

	/**
	 * Makes the shape one drawn by its superclass's geometry: it takes as many adjust values as
	 * its own defaults, and each build hands that geometry the ones superAdjusts makes from them
	 * (see buildWith).
	 */
	protected void drawWithSuper(boolean small, int... defaults) {
		ownSmall = small;
		ownDefaults = defaults;
	}

	/** The superclass's adjust values made from the shape's own; see drawWithSuper. */
	protected int[] superAdjusts(int[] a) {
		return a;
	}

	/** Adds a vertical accent bar at x as the path at index: stroked, not filled. */
	protected void addAccentBar(int index, float x) {
		Path bar = new Path();
		bar.moveTo(x, bounds.top);
		bar.lineTo(x, bounds.bottom);
		paths[index] = bar;
		pathStroked[index] = true;
		pathModes[index] = -1;
	}

	private void transform(Matrix m) {
		for (Path p : paths) {
			if (p != null) {
				p.transform(m);
			}
		}
		RectF r = new RectF(textRect);
		m.mapRect(r);
		r.round(textRect);
		float[] ends = { startPoint.x, startPoint.y, endPoint.x, endPoint.y };
		m.mapPoints(ends);
		startPoint.set(ends[0], ends[1]);
		endPoint.set(ends[2], ends[3]);
	}

	private int[] adjusts() {
		if (adjustValues == null && ownDefaults != null) {
			adjustValues = ownDefaults.clone();
		} else if (adjustValues == null) {
			adjustValues = new int[getAdjustCount()];
			for (int i = 0; i < adjustValues.length; i++) {
				adjustValues[i] = getDefaultAdjust(i);
			}
		}
		return adjustValues;
	}

	public void setBounds(Rect r) {
		setBounds(r.left, r.top, r.right, r.bottom);
	}

	public void setBounds(int left, int top, int right, int bottom) {
		bounds.set(left, top, right, bottom);
		built = false;
	}

	/** An index past the shape's adjust values is ignored. */
	public void setAdjustValue(int index, int value) {
		int[] a = adjusts();
		if (index >= 0 && index < a.length) {
			a[index] = value;
			built = false;
		}
	}

	private void build() {
		if (built) {
			return;
		}
		int n = getPathCount();
		paths = new Path[n];
		pathStroked = new boolean[n];
		pathModes = new int[n];
		adjusts();
		textRect.set(bounds);
		handles.clear();
		if (ownDefaults != null) {
			buildWith(superAdjusts(adjustValues), ownSmall, this::buildPath);
		} else {
			buildPath();
		}
		built = true;
	}

	public Path getPath(int index) {
		build();
		Path p = paths[index];
		return p != null ? p : new Path();
	}

	public boolean isPathStroked(int index) {
		build();
		return pathStroked[index];
	}

	/** The fill colour's multiplier for a path, or -1 when the path is not filled. */
	public float getPathFillShade(int index) {
		build();
		int mode = pathModes[index];
		if (isFillDisabled() || mode < 0 || mode >= FILL_SHADES.length) {
			return -1f;
		}
		return FILL_SHADES[mode];
	}

	public Rect getTextRect() {
		build();
		return textRect;
	}
}
