/*
 * Holds one side of a spreadsheet border: the style attribute read at construction, and a color
 * that arrives later through onEvent. getShape returns that color, or null if no event has come.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class BottomBorderElement extends XmlNode implements ShapeProvider, ColorProvider {

    private String    borderStyle = "none";
    private ColorValue borderColor;
    private boolean    isBorderColorFound = false;

    /**
     * Registers itself as the bottom border. The style stays "none" when the attribute is missing.
     */
    public BottomBorderElement(XmlPullParser parser, TableCellBorders mBorders) {
        super(parser);
        String style = getAttribute("style");
        if (style != null) {
            borderStyle = style;
        }
        mBorders.setBottomBorder(this);
    }

    public String getBorderStyle() {
        return borderStyle;
    }

    @Override
    public void onEvent(ColorValue object) {
        // A later event replaces any earlier color.
        borderColor = object;
    }

    @Override
    public ColorValue getShape() {
        return borderColor;
    }
}
