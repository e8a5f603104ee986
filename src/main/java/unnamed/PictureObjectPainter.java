package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

/**
 * Draws a slide picture (PictureElement) stretched over its bounds in points; a picture whose
 * image is not loaded draws nothing.
 */
public class PictureObjectPainter implements ObjectPainter {

    @Override
    public void draw(Object o, Canvas canvas) {
        PictureElement picture = (PictureElement) o;
        Drawable drawable = picture.getDrawable();
        if (drawable == null) {
            return;
        }
        Rect bounds = picture.getBounds();
        canvas.save();
        if (picture.getRotation() != 0) {
            canvas.rotate(picture.getRotation() / 60000f, bounds.exactCenterX(), bounds.exactCenterY());
        }
        drawable.setBounds(bounds);
        if (drawable instanceof PictureDrawable) {
            canvas.drawPicture(((PictureDrawable) drawable).getPicture(), bounds);
        } else {
            drawable.draw(canvas);
        }
        canvas.restore();
    }
}
