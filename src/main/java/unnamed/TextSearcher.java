package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class TextSearcher responsible to look for given text.
 */
public class TextSearcher {

    private ScrollCallback listener;
    private GridScrollController textModel;
    private boolean found = false;

    /**
     * Constructs a new text searcher.
     * 
     * @param textModel
     *            text model.
     */
    public TextSearcher(final GridScrollController textModel) {
        this.textModel = textModel;
    }

    /**
     * Sets new listener.
     * 
     * @param listener
     *            new listener.
     */
    public void setListener(final ScrollCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns the search flag; it is set when a search starts and cleared when the search ends.
     * 
     * @return true while a search is running.
     */
    public boolean isFound() {
        return found;
    }

    /**
     * The text to find.
     * 
     * @param text
     *            the text to find.
     * @param forward
     *            true, if we search forward.
     */
    public synchronized void find(final String text, final boolean forward) {
        // Searches from the cell next to (toCol, toRow) in the given direction, wrapping around
        // once. The first match is sent to the listener; with no match the listener is reset.
        found = true;
        boolean wasFound = false;
        final int toCol = textModel.getBoundColumn();
        final int toRow = textModel.getBoundRow();
        final int sCell = textModel.getLastColumnIndex();
        final int sRow = textModel.getLastRowIndex();
        // LITERAL takes the text verbatim, with no regex syntax; an empty text matches every cell.
        final Pattern pattern = Pattern.compile(text, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);

        if (forward) {
            // At the last column the search goes on at column 0 of the next row; at the very last
            // cell it goes straight to the full scan.
            if (toCol != sCell) {// Not touching right field;
                wasFound = searchForward(toCol + 1, toRow, sCell, sRow, pattern, wasFound);
            }
            else if (toRow != sRow) {// If all cells processed and not touching last row
                wasFound = searchForward(0, toRow + 1, sCell, sRow, pattern, wasFound);
            }
            // The full scan starts at (0, 0) and revisits the cells already checked, including the
            // start cell.
            if (!wasFound) {// If nothing found then search from the start
                wasFound = searchAllForward(sCell, sRow, pattern, wasFound);
            }

        }
        else {

            if (toCol != 0) {// Not touching left field;
                wasFound = searchBackward(toCol - 1, toRow, sCell, sRow, pattern, wasFound);
            }
            else if (toRow != 0) {// If all cells processed and not touching first row
                // At column 0 the search goes on from the last column of the previous row.
                wasFound = searchBackward(sCell, toRow - 1, sCell, sRow, pattern, wasFound);
            }
            if (!wasFound) {// If nothing found then search from the end
                wasFound = searchAllBackward(sCell, sRow, pattern, wasFound);
            }

        }
        if (!wasFound) {
            clearSelection();
        }

    }

    /**
     * Scans the rest of fromRow, then every later row up to toRow from column 0.
     */
    private boolean searchForward(final int fromCol, final int fromRow, final int toCol, final int toRow,
        final Pattern pattern, final boolean wasFound) {
        boolean result = searchRowsForward(fromCol, toCol, fromRow, pattern, wasFound);
        if (!result && fromRow != toRow) {
            result = searchRowsBackward(fromRow, toCol, toRow, pattern, result);
        }
        return result;
    }

    private boolean searchRowsForward(final int fromCol, final int toCol, final int rowIndex, final Pattern pattern,
        boolean wasFound) {
        for (int i = fromCol; i <= toCol && !wasFound; i++) {
            wasFound = matchesAt(pattern, rowIndex, i);
            if (wasFound) {
                selectMatch(rowIndex, i);
            }
        }
        return wasFound;
    }

    /**
     * Searches all cells.
     */
    private boolean searchAllForward(final int sCell, final int sRow, final Pattern pattern, final boolean wasFound) {
        return searchForward(0, 0, sCell, sRow, pattern, wasFound);
    }

    /**
     * Tests directly if the cell at the given row and col matches the given pattern.
     * 
     * @param pattern
     *            The pattern to match.
     * @param r
     *            The row to look at.
     * @param c
     *            The colum to look at.
     * @return true if and only if there is a match at the location.
     */
    private boolean matchesAt(final Pattern pattern, final int r, final int c) {
        // The cell text must not be null, since Pattern.matcher rejects null.
        final String findString = textModel.getModel().getText(r, c);
        final Matcher matcher = pattern.matcher(findString);
        return matcher.find();
    }

    private void clearSelection() {
        this.found = false;
        if (listener != null) {
            listener.reset();
        }
    }

    /**
     * Scans fromRow leftward from fromCol, then earlier rows going up. Within each earlier row the
     * cells are checked right to left, so the rightmost match in the nearest row wins.
     */
    private boolean searchBackward(final int fromCol, final int fromRow, final int toCol, final int toRow,
        final Pattern pattern, final boolean wasFound) {
        boolean result = searchCellsBefore(fromCol, fromRow, pattern, wasFound);
        if (!result && fromRow != 0) {
            result = searchRowsBefore(fromRow, toCol, pattern, result);
        }
        return result;
    }

    private boolean searchRowsBackward(final int fromRow, final int toCol, final int toRow, final Pattern pattern,
        boolean wasFound) {
        for (int i = fromRow + 1; i <= toRow && !wasFound; i++) {
            for (int j = 0; j <= toCol && !wasFound; j++) {
                wasFound = matchesAt(pattern, i, j);
                if (wasFound) {
                    selectMatch(i, j);
                }
            }
        }
        return wasFound;
    }

    private boolean searchAllBackward(final int sCell, final int sRow, final Pattern pattern, final boolean wasFound) {
        return searchBackward(sCell, sRow, sCell, sRow, pattern, wasFound);
    }

    private boolean searchCellsBefore(final int col, final int row, final Pattern pattern, boolean wasFound) {
        for (int i = col; i >= 0 && !wasFound; i--) {
            wasFound = matchesAt(pattern, row, i);
            if (wasFound) {
                selectMatch(row, i);
            }
        }
        return wasFound;
    }

    private boolean searchRowsBefore(final int fromRow, final int toCol, final Pattern pattern, boolean wasFound) {
        for (int i = fromRow - 1; i >= 0 && !wasFound; i--) {
            for (int j = toCol; j >= 0 && !wasFound; j--) {
                wasFound = matchesAt(pattern, i, j);
                if (wasFound) {
                    selectMatch(i, j);
                }
            }

        }
        return wasFound;
    }

    /**
     * Clears the running flag and scrolls the listener, if any, to the match.
     */
    private void selectMatch(final int row, int col) {
        found = false;
        if (listener != null) {
            listener.onScroll(row, col);
        }
    }

}
