package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * A table cell (tc) of a slide's table: its text, its cell properties (tcPr) and its place. The
 * row gives its column index and the table its row index; sizes (EMU) come from the table's
 * grid columns and row heights, over gridSpan columns and rowSpan rows.
 */
public class TableCellElement extends RoundtripContainer {

    private int columnIndex;
    private int rowIndex;

    public TableCellElement(XmlPullParser parser) {
        super(parser);
    }

    void setIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    void offset(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    /** A cell covered by a neighbour's span (hMerge or vMerge). */
    public boolean isMerged() {
        return "1".equals(getAttribute("hMerge")) || "1".equals(getAttribute("vMerge"));
    }

    private int span(String name) {
        String value = getAttribute(name);
        return value != null ? Integer.parseInt(value) : 1;
    }

    private SlideTable table() {
        return (SlideTable) getParent().getParent();
    }

    /** The width of the cell's own grid column. */
    public int getWidth() {
        return table().getColumnWidth(columnIndex);
    }

    public int getSpanWidth() {
        int width = 0;
        for (int i = 0; i < span("gridSpan"); i++) {
            width += table().getColumnWidth(columnIndex + i);
        }
        return width;
    }

    public int getSpanHeight() {
        int height = 0;
        for (int i = 0; i < span("rowSpan"); i++) {
            height += table().getRowHeight(rowIndex + i);
        }
        return height;
    }

    private TableCellProperties properties() {
        return (TableCellProperties) getFirstChild(TableCellProperties.class);
    }

    public int getLeftMargin() {
        return properties() != null ? properties().getLeftMargin() : 91440;
    }

    public int getRightMargin() {
        return properties() != null ? properties().getRightMargin() : 91440;
    }

    public int getTopMargin() {
        return properties() != null ? properties().getTopMargin() : 45720;
    }

    public int getBottomMargin() {
        return properties() != null ? properties().getBottomMargin() : 45720;
    }

    public int getContentWidth() {
        return getSpanWidth() - getLeftMargin() - getRightMargin();
    }

    public int getContentHeight() {
        return getSpanHeight() - getTopMargin() - getBottomMargin();
    }

    public BorderLine getLeftBorder() {
        return properties() != null ? properties().getLeftLine() : null;
    }

    public BorderLine getTopBorder() {
        return properties() != null ? properties().getTopLine() : null;
    }

    public BorderLine getRightBorder() {
        return properties() != null ? properties().getRightLine() : null;
    }

    public BorderLine getBottomBorder() {
        return properties() != null ? properties().getBottomLine() : null;
    }

    public ShapeFill getFill() {
        return properties() != null ? properties().getFill() : null;
    }

    /** The anchor attribute: "t", "ctr" or "b". */
    public String getVerticalAnchor() {
        return properties() != null ? properties().getVerticalAlignment() : null;
    }

    /** 0 horizontal, 1 turned 90 degrees, 2 turned 270 degrees. */
    public int getTextDirection() {
        return properties() != null ? properties().getOrientation() : 0;
    }

    public TextBody getTextBody() {
        return (TextBody) getFirstChild(TextBody.class);
    }

    /** The text of each paragraph, one SpannableText each. */
    public List getParagraphs() {
        List paragraphs = new ArrayList();
        if (getTextBody() != null) {
            for (Object p : getTextBody().getParagraphs()) {
                StringBuilder text = new StringBuilder();
                for (Object run : ((ParagraphNode) p).getItems()) {
                    if (run instanceof StyledRun && ((StyledRun) run).getText() != null) {
                        text.append(((StyledRun) run).getText());
                    }
                }
                paragraphs.add(new SpannableText(text));
            }
        }
        return paragraphs;
    }
}
