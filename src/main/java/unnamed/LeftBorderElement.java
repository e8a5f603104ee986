/*
 * Left border of a table cell. Its constructor reads the style attribute, which defaults to
 * "none", and registers itself with the parent borders. A colour that arrives through onEvent is
 * returned by getShape.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class LeftBorderElement extends XmlNode implements ShapeProvider, ColorProvider
{

	private String borderStyle = "none";
	private ColorValue borderColor;

	public LeftBorderElement(XmlPullParser pull, TableCellBorders parent)
	{
		super(pull);
		if(getAttribute("style") != null)
		{
			borderStyle = getAttribute("style");
		}
		parent.setLeftBorder(this);
	}
	
	public String getBorderStyle()
	{
		return borderStyle;
	}
	
	@Override
	public void onEvent(ColorValue val)
	{
		borderColor = val;
	}
	
	@Override
	public ColorValue getShape() {
		return borderColor;
	}
}
