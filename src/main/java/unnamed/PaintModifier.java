/*
 * A callback that changes settings on a given Android Paint.
 */
package unnamed;

import android.graphics.Paint;

public interface PaintModifier {

	void applyTo(Paint paint);

}
