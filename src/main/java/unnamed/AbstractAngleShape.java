/*
 * Static float helpers for degree-based trigonometry, angle wrapping and vector length, used by
 * angle-driven shapes; each computes in double through Math and narrows the result to float.
 */
package unnamed;

/**
 * Helper class for shapes that use computation with angles.
 */
public abstract class AbstractAngleShape extends AbstractNode {
	/**
	 * Each angle below zero is lifted by 360 once, then a + b - c is taken mod 360; 10, 0 and 350
	 * give -340, since Java's % keeps the sign.
	 */
	protected static float angleDiff(float a, float b, float c) {
		return ((a < 0f ? a + 360f : a) + (b < 0f ? b + 360f : b) - (c < 0f ? c + 360f : c)) % 360f;
	}

	protected static float sinDegrees(float a, float mAngleDegrees) {
		return (float) (a * (Math.sin(Math.toRadians(mAngleDegrees))));
	}

	protected static float cosDegrees(float a, float mAngleDegrees) {
		return (float) (a * (Math.cos(Math.toRadians(mAngleDegrees))));
	}

	protected static float cosAtan2(float a, float mw, float mh) {
		return (float) (a * (Math.cos(Math.atan2(mh, mw))));
	}

	protected static float sinAtan2(float a, float mw, float mh) {
		return (float) (a * (Math.sin(Math.atan2(mh, mw))));
	}

	/**
	 * Height of an ellipse with half-axes a and b at offset mw: mw 3, a 5, b 4 gives 4 × 0.8 =
	 * 3.2.
	 */
	protected static float ellipseY(float mw, float a, float b) {
		return (float) (b * (Math.sqrt(1f - (mw / a) * (mw / a))));
	}

	protected static float atan2Degrees(float mw, float mh) {
		return (float) (Math.toDegrees(Math.atan2(mh, mw)));
	}

	protected static float magnitude3d(float x, float y, float z) {
		return (float) Math.sqrt((x * x) + (y * y) + (z * z));
	}

	protected static float average(float a, float b) {
		return (a + b) / 2f;
	}

	@Override
	protected boolean isFillDisabled() {
		return false;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + " " + bounds;
	}
}
