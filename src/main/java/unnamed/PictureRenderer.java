/*
 * Draws a shape's picture scaled into the shape's bounds; it draws nothing when the shape has no
 * drawable or the drawable has no picture.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

public class PictureRenderer implements ShapeRenderer {

	@Override
	public void draw(Canvas canvas, PictureObject pictureObject, PictureShape shape) {
		PictureDrawable drawable = (PictureDrawable) shape.getPictureDrawable();
		if (drawable != null) {
			Picture picture = drawable.getPicture();
			if (picture != null)
				canvas.drawPicture(picture, shape.getBounds());
		}
	}
}
