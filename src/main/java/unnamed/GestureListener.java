package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The grid's gestures: a double tap edits the active cell.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

    private final SheetEditorController controller;

    GestureListener(SheetEditorController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        controller.showEditorForActiveCell();
        return true;
    }
}
