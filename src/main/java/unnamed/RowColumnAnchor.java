/*
 * Pairs an AnchorSource with a row and a column index, all set once by the constructor.
 */
package unnamed;

public class RowColumnAnchor

{
    final AnchorSource source;

    private int rowIndex;
    private int columnIndex;

    public RowColumnAnchor(AnchorSource source, int rowIndex, int columnIndex)
    {
        this.source = source;

        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
    }
}
