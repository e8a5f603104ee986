/*
 * Reads a top cell border's style attribute, keeping "none" when it is missing, and registers
 * itself with the given borders while still being built. Its color arrives later through onEvent;
 * getShape returns it, null before any event.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class TopBorderElement extends XmlNode implements ShapeProvider, ColorProvider
{

    private String borderStyle = "none";
    private boolean isBorderColorFound = false;
    private ColorValue borderColor;

    public TopBorderElement(XmlPullParser parser, TableCellBorders borders)
    {
        super(parser);

        final String style = this.getAttribute("style");
        if (style != null)
        {
            this.borderStyle = style;
        }

        borders.setTopBorder(this);
    }

    public String getBorderStyle()
    {
        return borderStyle;
    }

    @Override
    public void onEvent(ColorValue aColorValue)
    {
        borderColor = aColorValue;
    }

    @Override
    public ColorValue getShape()
    {
        return borderColor;
    }

}
