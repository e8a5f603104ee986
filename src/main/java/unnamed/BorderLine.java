package unnamed;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * A line's properties (ln, or a table cell's lnL, lnR, lnT, lnB): width in EMU, fill and dash.
 */
public class BorderLine extends RoundtripContainer {

    public BorderLine(XmlPullParser parser) {
        super(parser);
    }

    /** The w attribute; 0 when absent. */
    public int getWidth() {
        String value = getAttribute("w");
        return value != null ? Integer.parseInt(value) : 0;
    }

    /** The last fill child, or null. */
    public ShapeFill getFill() {
        ShapeFill fill = null;
        List children = getChildren();
        if (children != null) {
            for (Object child : children) {
                if (child instanceof ShapeFill) {
                    fill = (ShapeFill) child;
                }
            }
        }
        return fill;
    }

    /** The preset dash of the prstDash child, 0 (solid) without one. */
    public int getDashType() {
        List children = getChildren();
        if (children != null) {
            for (Object child : children) {
                if (child instanceof ParsedElement) {
                    return DashStyleParser.parseDashStyle(((ParsedElement) child).getValue());
                }
            }
        }
        return 0;
    }
}
