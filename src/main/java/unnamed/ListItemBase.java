package unnamed;

/**
 * A shape of a sheet's drawing: its parent group (null at the top level), its anchor and its line
 * and fill. A top-level shape has an ImageGeometry anchor, a group's child a ChildSheetAnchor.
 * As an AutoShape the anchor's offsets are given in thousandths of the cell (the record's dx is in
 * 1024ths of the column, dy in 256ths of the row).
 */
public abstract class ListItemBase implements AutoShape {

    final ListItemBase parent;
    SheetAnchor anchor;
    int shapeId;
    int lineColor = 0x08000040;
    int fillColor = 0x08000009;
    int lineWidth = 9525;
    /** 0 solid, -1 no line, else the dashing style. */
    int lineDashing;
    /** True when the shape is not filled. */
    boolean lineFlagged;
    int startArrow;
    int endArrow;
    /** The shape's hyperlink; null when it has none. */
    Object hyperlink;

    ListItemBase(ListItemBase parent, SheetAnchor anchor) {
        this.parent = parent;
        this.anchor = anchor;
    }

    public ListItemBase getParent() {
        return parent;
    }

    public Object getHyperlink() {
        return hyperlink;
    }

    public SheetAnchor getAnchor() {
        return anchor;
    }

    public int getShapeId() {
        return shapeId;
    }

    public abstract int getShapeType();

    public boolean isLineFlagged() {
        return lineFlagged;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public int getLineDashing() {
        return lineDashing;
    }

    @Override
    public int getCategory() {
        return getShapeType();
    }

    private ImageGeometry cells() {
        return (ImageGeometry) anchor;
    }

    @Override
    public int getCol1() {
        return cells().getCol1();
    }

    @Override
    public int getRow1() {
        return cells().getRow1();
    }

    @Override
    public int getCol2() {
        return cells().getCol2();
    }

    @Override
    public int getRow2() {
        return cells().getRow2();
    }

    @Override
    public int getDx1() {
        return cells().getDx1() * 1000 / 1024;
    }

    @Override
    public int getDy1() {
        return cells().getDy1() * 1000 / 256;
    }

    @Override
    public int getDx2() {
        return cells().getDx2() * 1000 / 1024;
    }

    @Override
    public int getDy2() {
        return cells().getDy2() * 1000 / 256;
    }

    @Override
    public int getStartRow() {
        return getRow1();
    }

    @Override
    public int getEndRow() {
        return getRow2();
    }

    @Override
    public int getStartColumn() {
        return getCol1();
    }

    @Override
    public int getEndColumn() {
        return getCol2();
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public short getFontIndex() {
        return 0;
    }

    @Override
    public boolean isHorizontallyFlipped() {
        return anchor.isEmpty();
    }

    @Override
    public boolean isVerticallyFlipped() {
        return anchor.isValid();
    }

    @Override
    public int getStartArrow() {
        return startArrow;
    }

    @Override
    public int getEndArrow() {
        return endArrow;
    }
}
