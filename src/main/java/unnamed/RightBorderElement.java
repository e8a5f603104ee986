/*
 * Holds the right border of a table cell: the constructor reads the element's style attribute,
 * falling back to "none" when it is absent, and registers itself as the right border of the given
 * TableCellBorders. A color delivered later through onEvent is stored and returned by getShape.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Contains border line properties.
 */
public class RightBorderElement extends XmlNode implements ShapeProvider, ColorProvider {
	private ColorValue borderColor;
	private String borderStyle;
	private boolean isBorderColorFound;

	public RightBorderElement(XmlPullParser parser, TableCellBorders borders) {
		super(parser);
		borderStyle = "none";
		isBorderColorFound = false;
		String style = getAttribute("style");
		if (style != null) {
			borderStyle = style;
		}
		// The element hands itself to the borders object during construction, so it is registered
		// before any color arrives.
		borders.setRightBorder(this);
	}

	public String getBorderStyle() {
		return borderStyle;
	}

	@Override
	public void onEvent(ColorValue paramColorProvider) {
		borderColor = paramColorProvider;
	}

	@Override
	public ColorValue getShape() {
		return borderColor;
	}
}
