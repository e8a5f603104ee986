package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashSet;

/**
 * The highlight of the cells that formula references or a selection mark on the grid.
 */
public class CellDrawer {

    private final GridScrollController grid;
    private TextLayoutManager model;
    private final HashSet marked = new HashSet();
    private final Drawable highlight = new ColorDrawable(0x402080FF);

    public CellDrawer(GridScrollController grid) {
        this.grid = grid;
    }

    /** A new model starts with no marks. */
    public void setModel(TextLayoutManager model) {
        this.model = model;
        reset();
    }

    public void reset() {
        marked.clear();
    }

    public void updateCell(int row, int column) {
        marked.add(new CellAddress(row, column));
    }

    /** The highlight of a marked cell, or null. */
    public Drawable getDrawable(CellAddress address) {
        return marked.contains(address) ? highlight : null;
    }
}
