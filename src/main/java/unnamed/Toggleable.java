/*
 * Document state that reports whether an undo or a redo is available.
 */
package unnamed;

public interface Toggleable extends DocumentState
{
    boolean canUndo();

    boolean canRedo();
}
