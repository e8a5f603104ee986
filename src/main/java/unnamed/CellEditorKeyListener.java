/*
 * Routes key, long-click and edit-lifecycle events between two SheetEditorController instances
 * that may be the same object. Navigation keys and long clicks go to editorHost. Other key-down
 * events are typed into editorHost's edit widget, mirrored into the sheet's scrollListener, and
 * end the edit on Back or Enter. host supplies the sheet view, the active cell that is written
 * back, and the widget that is hidden. The editing flag is shared across calls: it decides whether
 * the first key reloads the cell text and whether onEditCommit commits through the scroll
 * listener.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;

public class CellEditorKeyListener implements View.OnKeyListener, View.OnLongClickListener, KeyEventListener,
        CellEditorListener {

    /**
     * editorHost gets navigation keys and long clicks, and holds the widget that typed text goes
     * into; host's widget is the one hidden and defocused when an edit ends.
     */
    private SheetEditorController editorHost;
    final SheetEditorController host;
    /**
     * Becomes true after a printing key and is reset by commit, Back and Enter; while false, the
     * next printing or Delete key first reloads the cell's text.
     */
    boolean editing;

    /**
     * ceditor becomes host and sceditor becomes editorHost; the same controller may be passed for
     * both.
     */
    public CellEditorKeyListener (SheetEditorController ceditor, SheetEditorController sceditor){
        host = ceditor;
        editorHost = sceditor;
    }

    public void setEditing (boolean editing)
    {
        this.editing = editing;
    }

    @Override
    public boolean onKeyEvent (KeyEvent event)
    {
        // Hardware key events are handled by onKey, with host's edit widget passed as the source
        // view.
        return onKey(host.editWidget, event.getKeyCode(), event);
    }

    @Override
    public void onEditCommit ()
    {
        final CellRenderer cell = host.sheetView.getOrCreateCellAt(host.sheetView.getActiveRow(), host.sheetView.getActiveColumn());
        host.editCell(cell);
        // Only an edit that reached the editing state is pushed through the scroll listener; the
        // cell itself is written by editCell either way.
        if (editing)
        {
            editorHost.sheetView.scrollListener.commit();
        }
        host.hideEditor();
        editing = false;
    }

    @Override
    public void onEditMove ()
    {
        // Unlike onEditCommit, this path and onEditCancel neither commit through the scroll
        // listener nor reset editing.
        final CellRenderer cell = host.sheetView.getOrCreateCellAt(host.sheetView.getActiveRow(), host.sheetView.getActiveColumn());
        host.editCell(cell);
        host.hideEditor();
    }

    @Override
    public void onEditCancel ()
    {
        final CellRenderer cell = host.sheetView.getOrCreateCellAt(host.sheetView.getActiveRow(), host.sheetView.getActiveColumn());
        host.editCell(cell);
        host.hideEditor();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        // if navigation key
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
        {
            result = editorHost.onKey(v, keyCode, event);
        }
        else
        {
            // isNew marks an active position with no underlying cell yet; for such a cell,
            // layoutEditor is not called after a key.
            boolean isNew = false;
            CellRenderer cell = editorHost.sheetView.getOrCreateCellAt(editorHost.sheetView.getActiveRow(), editorHost.sheetView.getActiveColumn());
            if (cell.getCell() == null)
            {
                isNew = true;
                cell = editorHost.sheetView.getOrCreateCellAt(editorHost.sheetView.getActiveRow(), editorHost.sheetView.getActiveColumn());
            }

            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
            {
                // Back puts the cell's display text back into host's widget, which drops the typed
                // text. The widget is then hidden and loses focus, focus returns to editorHost,
                // the keyboard closes and the key is consumed.
                host.editWidget.setText(cell.getDisplayText());
                host.hideEditor();
                editorHost.getSheetView().scrollListener.setFormulaText(editorHost.getEditWidget().getText().toString());
                editorHost.getSheetView().scrollListener.onKey (v, keyCode, event);
                editorHost.layoutEditor(cell);
                editorHost.sheetView.scrollListener.setEditing(false);
                host.editWidget.setVisibility(View.INVISIBLE);
                host.editWidget.clearFocus();
                editorHost.requestEditorFocus();
                SoftKeyboardUtil.hideKeyboard(host.editWidget.getWindowToken());
                editing = false;
                result = true;
            }
            else if (event.getAction() == KeyEvent.ACTION_DOWN)
            {
                if (!editing)
                {
                    // On the first printing or Delete key of an edit, the widget is cleared and
                    // refilled with the cell's styled text. The key below then applies to the
                    // existing content rather than to stale widget text.
                    if (event.isPrintingKey() || keyCode == KeyEvent.KEYCODE_DEL)
                    {
                        editorHost.getEditWidget().setCursorVisible(true);
                        final CellTextRenderer cellRenderer = new CellTextRenderer(cell);
                        final SpannableStringBuilder ssb = editorHost.buildText (cell, cellRenderer, false);
                        editorHost.getEditWidget().setText("");
                        editorHost.getEditWidget().setText(ssb);
                    }
                }
                editorHost.getEditWidget().onKeyDown(keyCode, event);
                // The widget text is copied to the scroll listener after each key, so the formula
                // text follows every keystroke.
                editorHost.getSheetView().scrollListener.setFormulaText(editorHost.getEditWidget().getText().toString());
                editorHost.getSheetView().scrollListener.onKey (v, keyCode, event);

                // Only printing keys set the editing flag on host.keyEventHandler; Delete alone
                // does not.
                if (event.isPrintingKey())
                {
                    host.keyEventHandler.setEditing(true);
                }

                if (!isNew)
                {
                    editorHost.layoutEditor(cell);
                }

                // Enter writes the cell, redraws every cell through a null selection, commits
                // through the scroll listener, refreshes and closes the keyboard.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
                {
                    host.hideEditor();
                    host.editCell(cell);
                    host.editWidget.clearFocus();
                    host.sheetView.updateSelection(null); // all cells drawn anew
                    editorHost.sheetView.scrollListener.commit();
                    editorHost.sheetView.refreshHost();
                    SoftKeyboardUtil.hideKeyboard(host.editWidget.getWindowToken());
                    editing = false;
                }

                // Every non-navigation key-down is consumed; non-navigation key-up events return
                // false.
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean onLongClick(View v) {
        return editorHost.onLongClick(v);
    }
}
