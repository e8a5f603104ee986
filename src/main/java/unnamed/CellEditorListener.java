package unnamed;

/**
 * Ends an edit in the in-cell editor: committed, moved away from, or cancelled.
 */
public interface CellEditorListener {
    void onEditCommit();

    void onEditMove();

    void onEditCancel();
}
