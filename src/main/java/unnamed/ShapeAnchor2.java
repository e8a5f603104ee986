package unnamed;

/**
 * Pairs a source with a row and column index. The indices are stored as given, without checks.
 */
public class ShapeAnchor2

{
    final AnchorSource source;

    private int rowIndex;
    private int columnIndex;

    public ShapeAnchor2(AnchorSource source, int rowIndex, int columnIndex)
    {
        this.source = source;

        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
    }
}
