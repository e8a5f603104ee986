package unnamed;

import android.graphics.Canvas;

/**
 * Draws a shape onto a canvas.
 */
public interface ShapeRenderer {
    void draw(Canvas canvas, PictureObject picture, PictureShape shape);
}
