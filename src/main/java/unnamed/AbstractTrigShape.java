package unnamed;

public abstract class AbstractTrigShape extends AbstractNode {
	/**
	 * When x is below min, min is returned before max is checked.
	 */
	protected static float clamp(float x, float min, float max) {
		if (x < min) {
			return min;
		}
		if (x > max) {
			return max;
		}
		return x;
	}

	protected static float cosAtanRatio(float a, float mw, float mh) {
		return (float) (a * (Math.cos(Math.atan(mh / mw))));
	}

	protected static float sinAtanRatio(float a, float mw, float mh) {
		return (float) (a * (Math.sin(Math.atan(mh / mw))));
	}

	/**
	 * mx is in 60000ths of a degree, and 57.2958 is degrees per radian. Example: mx 5400000 is 90
	 * degrees, so the result is a.
	 */
	protected static float sinScaled(float a, float mx) {
		return (float) (a * (Math.sin(mx / 60000f / 57.2958f)));
	}

	protected static float cosScaled(float a, float mx) {
		return (float) (a * (Math.cos(mx / 60000f / 57.2958f)));
	}

	/**
	 * Here mx goes to Math.tan directly, as radians.
	 */
	protected static float tanScaled(float a, float mx) {
		return (float) (a * (Math.tan(mx)));
	}

	/**
	 * mw of 0 with non-zero mh gives an infinite ratio and plus or minus pi/2. 0/0 gives NaN.
	 */
	protected static float atanRatio(float mw, float mh) {
		return (float) Math.atan(mh / mw);
	}

	protected static float magnitude3d(float x, float y, float z) {
		return (float) Math.sqrt((x * x) + (y * y) + (z * z));
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + " " + bounds;
	}
}
