package unnamed;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * The drawn content of the grid's cells: each cell's value, in its font, colours and alignment,
 * as a drawable of the cell's size (a merged range's size). One is kept while its cell shows the
 * same text at the same size (a recalculation changes the text of cells that depend on an edit,
 * a zoom the size), until updateCell drops it, or reset drops all (new model, sheet).
 */
public class CellDrawer {

    private final GridScrollController grid;
    private final HashMap drawables = new HashMap();

    public CellDrawer(GridScrollController grid) {
        this.grid = grid;
    }

    /** A new model starts with none kept. */
    public void setModel(TextLayoutManager model) {
        reset();
    }

    public void reset() {
        drawables.clear();
    }

    public void updateCell(int row, int column) {
        drawables.remove(new CellAddress(row, column));
    }

    /** The cell's drawable, or null for a cell with no value or no style. */
    public Drawable getDrawable(CellAddress address) {
        int row = address.getRow();
        int column = address.getColumn();
        String text = grid.getModel().getText(row, column);
        // A merged range's drawable covers the range, as the grid draws it there.
        boolean merged = grid.hasContent(row, column);
        int width = grid.columnLeft(column + (merged ? grid.spanCount(row, column) : 1)) - grid.columnLeft(column);
        int height = grid.rowTop(row + (merged ? grid.lineCount(row, column) : 1)) - grid.rowTop(row);
        Object[] kept = (Object[]) drawables.get(address);
        if (kept == null || !text.equals(kept[0]) || width != ((Integer) kept[1]).intValue()
                || height != ((Integer) kept[2]).intValue()) {
            CellRenderer cell = grid.getCellOrDefault(address);
            kept = new Object[] {text, width, height,
                    cell == null || width <= 0 || height <= 0 ? null : cell.toDrawable(width, height)};
            drawables.put(address, kept);
        }
        return (Drawable) kept[3];
    }
}
