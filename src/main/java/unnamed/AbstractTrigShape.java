/*
 * Float trig helpers for shapes whose angles come in 60000ths of a degree, converting to radians
 * before calling Math.
 */
package unnamed;

public abstract class AbstractTrigShape extends AbstractNode {
	protected static float cosAtanRatio(float a, float mw, float mh) {
		return (float) (a * (Math.cos(Math.atan2(mh, mw))));
	}

	protected static float sinAtanRatio(float a, float mw, float mh) {
		return (float) (a * (Math.sin(Math.atan2(mh, mw))));
	}

	/**
	 * mx / 60000 gives degrees and / 57.2958 gives radians, so mx 5400000 means 90° and returns a.
	 */
	protected static float sinScaled(float a, float mx) {
		return (float) (a * (Math.sin(mx / 60000f / 57.2958f)));
	}

	protected static float cosScaled(float a, float mx) {
		return (float) (a * (Math.cos(mx / 60000f / 57.2958f)));
	}

	protected static float tanScaled(float a, float mx) {
		return (float) (a * (Math.tan(mx / 60000f / 57.2958f)));
	}

	/**
	 * Returns radians; mw 0 with non-zero mh makes an infinite float ratio, giving ±π/2.
	 */
	protected static float atanRatio(float mw, float mh) {
		return (float) Math.atan(mh / mw);
	}

	/** The angle of the vector (x, y), in 60000ths of a degree. */
	protected static float at2(float x, float y) {
		// The vector (0, 1) gives 90° × 60000 = 5400000.
		return (float) (Math.toDegrees(Math.atan2(y, x)) * 60000.0);
	}

	protected static float magnitude3d(float x, float y, float z) {
		return (float) Math.sqrt((x * x) + (y * y) + (z * z));
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + " " + bounds;
	}
}
