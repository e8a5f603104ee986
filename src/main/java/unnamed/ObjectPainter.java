package unnamed;

import android.graphics.Canvas;

/**
 * Represents an object that draws another object onto a canvas.
 */
public interface ObjectPainter {

    /**
     * Draws the object using the supplied canvas.
     *
     * @param o      Object to draw.
     * @param canvas Canvas to paint on.
     */
    void draw(Object o, Canvas canvas);
}
