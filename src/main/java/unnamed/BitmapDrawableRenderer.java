/*
 * Draws a shape's picture by stretching its bitmap drawable over the shape's bounds. Nothing is
 * drawn when there is no drawable or the bounds are 10000 or more pixels wide.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

public class BitmapDrawableRenderer implements ShapeRenderer {

    @Override
    public void draw(Canvas canvas, PictureObject paintDrawingGroup, PictureShape shape) {
        Rect bounds = shape.getBounds();
        // The cast means any drawable other than a BitmapDrawable throws ClassCastException before
        // the null check is reached.
        BitmapDrawable image = (BitmapDrawable) shape.getPictureDrawable();

        if (image != null && bounds.width() < 10000) {
            image.setBounds(bounds);
            image.draw(canvas);
        }
    }
}
