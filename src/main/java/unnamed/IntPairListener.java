/*
 * Callback that receives an x, y integer pair when a range starts and again when it ends.
 */
package unnamed;

public interface IntPairListener {
	
	void onRangeStart(int x, int y);

	void onEnd(int x, int y);
}
