package unnamed;

/**
 * The block and cursor an edit started at, kept so the editor can go back to them after a
 * layout; scrollRequired asks to bring the cursor into view as well.
 */
public class PendingEdit {
    private final int block;
    private final int cursorPosition;
    private final boolean scrollRequired;

    public PendingEdit(int block, int cursorPosition, boolean scrollRequired) {
        this.block = block;
        this.cursorPosition = cursorPosition;
        this.scrollRequired = scrollRequired;
    }

    public int getBlock() {
        return block;
    }

    public int getCursorPosition() {
        return cursorPosition;
    }

    public boolean isScrollRequired() {
        return scrollRequired;
    }
}
